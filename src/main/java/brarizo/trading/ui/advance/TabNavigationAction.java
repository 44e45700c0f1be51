/*
 * Handles Tab in the same four combo editors as the Enter action, telling them apart by the event
 * source. It keeps code and name combos on one row and moves focus forward without submitting:
 * from a stock combo to the client code editor, and from a client combo to the price spinner's
 * text field. Pending stockSearchText is resolved against the client code items, then cleared.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class TabNavigationAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm orderForm;
	TabNavigationAction(TrailingStopOrderForm orderForm, String name){
		super(name);
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		// A source that is none of the four editors matches no branch, so for it the action only
		// logs.
		orderForm.logger.info("tabAction " + actionevent.getSource().getClass().toString());
		if(actionevent.getSource().equals(orderForm.stockField.getEditorField()))
		{
			orderForm.stockField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockNameField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockField.hidePopup();
			orderForm.clientField.getEditorField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.stockNameField.getEditorField()))
		{
			orderForm.stockNameField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockNameField.hidePopup();
			orderForm.clientField.getEditorField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.clientField.getEditorField()))
		{
			orderForm.clientField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.stockSearchText);
			// Search text is matched as a client code item. A match at j >= 0 restores the typed
			// text in the code editor and puts the name combo on the same row; with no match (j is
			// -1) nothing more is set.
			if(!orderForm.stockSearchText.isEmpty())
			{
				orderForm.clientField.setSelectedItem(orderForm.stockSearchText);
				int j = orderForm.clientField.getSelectedIndex();
				if(j >= 0)
				{
					orderForm.clientField.setSelectedIndex(j);
					orderForm.clientField.getEditorField().setText(orderForm.stockSearchText);
					orderForm.clientNameField.setSelectedIndex(j);
				}
				orderForm.logger.info("comboclient " + orderForm.clientField.getSelectedIndex());
			} else
			{
				// Without search text the code combo's row is copied to the name combo, which the
				// Enter action's client code branch does not do.
				orderForm.clientField.setSelectedIndex(orderForm.clientField.getSelectedIndex());
				orderForm.clientNameField.setSelectedIndex(orderForm.clientField.getSelectedIndex());
			}
			// Cleared on each client branch so a later Tab or Enter does not reuse old text.
			orderForm.stockSearchText = "";
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.clientNameField.getEditorField()))
		{
			orderForm.clientNameField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.stockSearchText);
			if(!orderForm.stockSearchText.isEmpty())
			{
				orderForm.clientField.setSelectedItem(orderForm.stockSearchText);
				int k = orderForm.clientField.getSelectedIndex();
				if(k >= 0)
				{
					orderForm.clientField.setSelectedIndex(k);
					orderForm.clientField.getEditorField().setText(orderForm.stockSearchText);
					orderForm.clientNameField.setSelectedIndex(k);
				}
				orderForm.logger.info("comboclient " + orderForm.clientField.getSelectedIndex());
			} else
			{
				// From the name combo, the name's row is pushed to the code combo.
				orderForm.clientNameField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
				orderForm.clientField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
			}
			orderForm.stockSearchText = "";
			// Only this branch hides its popup; the client code branch leaves its popup as it is.
			orderForm.clientNameField.hidePopup();
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		}
	}
}
