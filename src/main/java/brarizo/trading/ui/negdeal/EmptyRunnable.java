/*
 * A task that does nothing when run; it only holds its sell panel.
 */
package brarizo.trading.ui.negdeal;

class EmptyRunnable implements Runnable {
	final NegDealCrossingSellEntry owner;

	EmptyRunnable(NegDealCrossingSellEntry panel) {
		owner = panel;
	}

	public void run() {
	}
}
