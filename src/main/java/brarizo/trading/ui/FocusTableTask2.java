package brarizo.trading.ui;

/**
 * When run, gives keyboard focus to the simple portfolio panel's table.
 */
class FocusTableTask2 implements Runnable {

	final SimplePortfolioPanel owner;

	FocusTableTask2(SimplePortfolioPanel owner0) {
		owner = owner0;

	}

	@Override
	public void run() {
		owner.portfolioTable.getTable().requestFocus();
	}
}
