/*
 * Runnable that gives keyboard focus to the neg deal list's inner table when run.
 */
package brarizo.trading.ui;

class FocusNegDealTableTask implements Runnable {

	final NegDealListPanel owner;

	FocusNegDealTableTask(NegDealListPanel owner) {
		this.owner = owner;

	}

	@Override
	public void run() {
		owner.negDealTable.getTable().requestFocus();
	}
}
