/*
 * Shows a yes/no confirmation built from the sell summary when the from-portfolio radio is
 * selected and from the buy summary otherwise. The confirm-order setting is passed to the dialog,
 * and on a yes answer the order send thread starts.
 */
package brarizo.trading.ui.advance;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

class OrderConfirmListener implements ActionListener{
	final boolean autoClear;
	final TrailingStopOrderForm orderForm;
	OrderConfirmListener(TrailingStopOrderForm orderForm, boolean autoClear){
		super();
		this.orderForm = orderForm;
		this.autoClear = autoClear;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		String message = "are you sure want to send this order?\n"+(orderForm.fromPortfolioRadio.isSelected() ? orderForm.buildSellSummary() : orderForm.buildBuySummary());
		int answer = TradeUtils.showYesNoDialog(orderForm.form, "Entry Order", message, TradingSetting.getConfirmOrderSetting().intValue());
		// Only answer 0 proceeds; any other answer returns focus to the stock code editor.
		if(answer == 0)
		{
			String clientCode = orderForm.clientField.getEnteredText();
			orderForm.logger.info("closed false " + clientCode);
			orderForm.startOrderThread(autoClear);
			// Without auto-clear the form stays open, so client-dependent fields are refreshed as
			// on client focus loss. The client editor is then selected for the next entry.
			if(!autoClear)
			{
				orderForm.onClientFocusLost((FocusEvent) null);
				orderForm.clientField.getEditorField().selectAll();
				orderForm.clientField.getEditorField().requestFocus();
				orderForm.clientField.getEditorField().requestFocus();
			}
		} else
		{
			orderForm.stockField.getEditorField().requestFocus();
		}
	}
}
