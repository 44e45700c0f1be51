package brarizo.trading.ui.advance;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockRemarksAction implements ActionListener{
	final TrailingStopOrderForm orderForm;
	StockRemarksAction(TrailingStopOrderForm trailingstoporderform){
		super();
		orderForm = trailingstoporderform;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		String s = orderForm.stockField.getEnteredText().toUpperCase();
		String s1 = StockInfoRenderer.getStatusText(s);
		orderForm.logger.info("stockremarks click " + s + ":" + s1);
		// Upper-cased code; the notation panel opens only when the stock has status text.
		if(!s1.isEmpty())
			orderForm.showNotation(orderForm.contentPanel, s);
	}
}
