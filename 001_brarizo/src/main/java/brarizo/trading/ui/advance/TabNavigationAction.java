package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

/**
 * Tab key handling for the same combos. It syncs code and name like ComboNavigateAction, but moves
 * focus instead of submitting.
 */
class TabNavigationAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm orderForm;
	TabNavigationAction(TrailingStopOrderForm trailingstoporderform, String s){
		super(s);
		orderForm = trailingstoporderform;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		orderForm.logger.info("tabAction " + actionevent.getSource().getClass().toString());
		if(actionevent.getSource().equals(orderForm.stockField.getTextField()))
		{
			orderForm.stockField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockNameField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockField.hidePopup();
			// After a stock, focus moves to the client.
			orderForm.clientField.getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.stockNameField.getTextField()))
		{
			orderForm.stockNameField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockNameField.hidePopup();
			orderForm.clientField.getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.clientField.getTextField()))
		{
			orderForm.clientField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.tempClient);
			// A pending typed client applies only when it matches an entry, meaning an index of 0
			// or more. Code and name then take that index.
			if(!orderForm.tempClient.isEmpty())
			{
				orderForm.clientField.setSelectedItem(orderForm.tempClient);
				int j = orderForm.clientField.getSelectedIndex();
				if(j >= 0)
				{
					orderForm.clientField.setSelectedIndex(j);
					orderForm.clientField.getTextField().setText(orderForm.tempClient);
					orderForm.clientNameField.setSelectedIndex(j);
				}
				orderForm.logger.info("comboclient " + orderForm.clientField.getSelectedIndex());
			} else
			{
				orderForm.clientField.setSelectedIndex(orderForm.clientField.getSelectedIndex());
				orderForm.clientNameField.setSelectedIndex(orderForm.clientField.getSelectedIndex());
			}
			// Cleared after every tab out of the client field; price entry comes next.
			orderForm.tempClient = "";
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.clientNameField.getTextField()))
		{
			orderForm.clientNameField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.tempClient);
			if(!orderForm.tempClient.isEmpty())
			{
				// Same matching rule as the client code field, then tempClient is cleared.
				orderForm.clientField.setSelectedItem(orderForm.tempClient);
				int k = orderForm.clientField.getSelectedIndex();
				if(k >= 0)
				{
					orderForm.clientField.setSelectedIndex(k);
					orderForm.clientField.getTextField().setText(orderForm.tempClient);
					orderForm.clientNameField.setSelectedIndex(k);
				}
				orderForm.logger.info("comboclient " + orderForm.clientField.getSelectedIndex());
			} else
			{
				orderForm.clientNameField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
				orderForm.clientField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
			}
			orderForm.tempClient = "";
			orderForm.clientNameField.hidePopup();
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		}
	}
}
