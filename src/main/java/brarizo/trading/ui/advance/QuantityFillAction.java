/*
 * Enter-key action shared by several form controls. A button source is simply clicked, and a
 * number field first commits its typed text. The market value field is then turned into lots at
 * the current price, and any other source submits through the send button.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.FormattedNumberField;
import brarizo.trading.core.TradeUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class QuantityFillAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm orderForm;
	QuantityFillAction(TrailingStopOrderForm orderForm, String name){
		super(name);
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		if(actionevent.getSource() instanceof JButton)
			((JButton)actionevent.getSource()).doClick();
		else
		{
			if(actionevent.getSource() instanceof FormattedNumberField)
				try{
					((FormattedNumberField)actionevent.getSource()).commitEdit();
				}
				catch(Exception exception) { }
			if(actionevent.getSource().equals(orderForm.marketValueField))
			{
				Double marketValue = (Double)orderForm.marketValueField.getValue();
				Double price = (Double)orderForm.priceSpinner.getValue();
				Double lots = Double.valueOf(0.0D);
				// Needs a positive price and market value; otherwise the volume spinner is left
				// unchanged.
				if(price.doubleValue() > 0.0D && marketValue != null && marketValue.doubleValue() > 0.0D)
				{
					// lots = market value / price / lot size
					lots = Double.valueOf(Math.floor((marketValue.doubleValue() / price.doubleValue()) / (double)TradeUtils.defaultSize.intValue()));
					orderForm.volumeSpinner.setValue(lots);
					// The total is recomputed from the new volume, and the field is reselected for
					// another entry.
					orderForm.recalcTotal();
					orderForm.marketValueField.selectAll();
				}
			} else
			{
				orderForm.sendButton.doClick();
			}
		}
	}
}
