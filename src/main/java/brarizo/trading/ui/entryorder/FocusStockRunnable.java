/*
 * Runnable that requests keyboard focus for the stock combo's editor field when it is run.
 */
package brarizo.trading.ui.entryorder;

class FocusStockRunnable implements Runnable {


	final UIEntryOrder owner;

	FocusStockRunnable(UIEntryOrder outer) {
		owner = outer;
	}


	@Override
	public void run() {
		owner.stockBox.getEditorField().requestFocus();
	}}
