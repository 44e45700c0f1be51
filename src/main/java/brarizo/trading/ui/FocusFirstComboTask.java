package brarizo.trading.ui;

/**
 * Puts the focus back on the stock code of the crossing entry after an unknown code.
 */
class FocusFirstComboTask implements Runnable {
	final OrderEntryPanel panel;

	FocusFirstComboTask(OrderEntryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.stockField.getEditorField().requestFocus();
	}
}
