/*
 * Reads the stock code typed in the order form, looks up its status text through
 * StockInfoRenderer, logs both, and hands the code to the form's notation display.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockRemarksAction implements ActionListener{
	final TrailingStopOrderForm orderForm;
	StockRemarksAction(TrailingStopOrderForm orderForm){
		super();
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		String stockCode = orderForm.stockField.getEnteredText().toUpperCase();
		// A null result would throw at the isEmpty check below, so this lookup must return a
		// string.
		String statusText = StockInfoRenderer.getStatusText(stockCode);
		orderForm.logger.info("stockremarks click " + stockCode + ":" + statusText);
		// Upper-cased code; the notation panel opens only when the stock has status text.
		if(!statusText.isEmpty())
			orderForm.showNotation(orderForm.contentPanel, stockCode);
	}
}
