/*
 * Requests keyboard focus for the account combo's editor field when run.
 */
package brarizo.trading.ui.speedorder;

class FocusTableTask implements Runnable {
	final OrderPanel panel;
	FocusTableTask(OrderPanel orderPanel) {
		this.panel = orderPanel;
	}
    @Override
	public void run() {
        panel.accountCombo.getEditorField().requestFocus();
    }
}
