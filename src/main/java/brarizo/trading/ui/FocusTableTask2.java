/*
 * Runnable that gives keyboard focus to the simple portfolio panel's table when run.
 */
package brarizo.trading.ui;

class FocusTableTask2 implements Runnable {

	final SimplePortfolioPanel owner;

	FocusTableTask2(SimplePortfolioPanel owner) {
		this.owner = owner;

	}

	@Override
	public void run() {
		owner.portfolioTable.getTable().requestFocus();
	}
}
