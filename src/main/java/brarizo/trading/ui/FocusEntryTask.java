/*
 * A Runnable that moves keyboard focus to the stock code combo's editor field when run.
 */
package brarizo.trading.ui;

class FocusEntryTask implements Runnable {
	final UIEntryOrderSimple panel;

	FocusEntryTask(UIEntryOrderSimple panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.stockCombo.getEditorField().requestFocus();
	}
}
