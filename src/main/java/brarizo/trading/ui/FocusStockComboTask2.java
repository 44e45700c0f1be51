package brarizo.trading.ui;

/**
 * Puts the focus back on the stock code of the neg deal entry after an unknown code.
 */
class FocusStockComboTask2 implements Runnable {
	final StockQuotePanel panel;

	FocusStockComboTask2(StockQuotePanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.stockField.getEditorField().requestFocus();
	}
}
