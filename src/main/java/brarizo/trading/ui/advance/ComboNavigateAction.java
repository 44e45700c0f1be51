/*
 * Handles Enter in the editors of four combo boxes on the trailing stop form, telling them apart
 * by comparing the event source with each editor field. In the stock code or stock name combo, it
 * puts the other stock combo on the same row and sends focus to the price spinner's text field. In
 * the client code or client name combo, it matches any pending stockSearchText against the client
 * code items, clears that text, closes the popup and clicks the send button.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboNavigateAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final TrailingStopOrderForm orderForm;
	ComboNavigateAction(TrailingStopOrderForm orderForm, String name){
		super(name);
		this.orderForm = orderForm;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent){
		if(actionevent.getSource().equals(orderForm.stockField.getEditorField()))
		{
			// Re-selecting the current index and copying it to the name combo keeps both stock
			// combos on the same row.
			orderForm.stockField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockNameField.setSelectedIndex(orderForm.stockField.getSelectedIndex());
			orderForm.stockField.hidePopup();
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.stockNameField.getEditorField()))
		{
			orderForm.stockNameField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockField.setSelectedIndex(orderForm.stockNameField.getSelectedIndex());
			orderForm.stockNameField.hidePopup();
			((JSpinner.NumberEditor)orderForm.priceSpinner.getEditor()).getTextField().requestFocus();
		} else
		if(actionevent.getSource().equals(orderForm.clientField.getEditorField()))
		{
			int i = orderForm.clientField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.stockSearchText);
			// Typed search text is matched as an item of the client code combo. Only a match at j
			// >= 0 sets the code editor text and the name combo to that row; with no match nothing
			// more is set.
			if(!orderForm.stockSearchText.isEmpty())
			{
				orderForm.clientField.setSelectedItem(orderForm.stockSearchText);
				int j = orderForm.clientField.getSelectedIndex();
				orderForm.logger.info("comboclient " + i);
				if(j >= 0)
				{
					orderForm.clientField.setSelectedIndex(j);
					orderForm.clientField.getEditorField().setText(orderForm.stockSearchText);
					orderForm.clientNameField.setSelectedIndex(j);
				}
			} else
			{
				// Without search text only the code combo is reselected; the name combo is not
				// synced here.
				orderForm.clientField.setSelectedIndex(orderForm.clientField.getSelectedIndex());
			}
			// Cleared in both branches so the next lookup does not reuse old text.
			orderForm.stockSearchText = "";
			orderForm.clientField.hidePopup();
			// Submitting goes through the send button so its own listeners run exactly as on a
			// press.
			orderForm.sendButton.doClick();
		} else
		if(actionevent.getSource().equals(orderForm.clientNameField.getEditorField()))
		{
			orderForm.clientNameField.getSelectedIndex();
			orderForm.logger.info("sclienttemp " + orderForm.stockSearchText);
			if(!orderForm.stockSearchText.isEmpty())
			{
				orderForm.clientField.setSelectedItem(orderForm.stockSearchText);
				orderForm.logger.info("comboclient " + orderForm.clientField.getSelectedIndex());
				int k = orderForm.clientField.getSelectedIndex();
				if(k >= 0)
				{
					orderForm.clientField.setSelectedIndex(k);
					orderForm.clientField.getEditorField().setText(orderForm.stockSearchText);
					orderForm.clientNameField.setSelectedIndex(k);
				}
			} else
			{
				// Unlike the client code branch, the name combo's row is also pushed to the code
				// combo.
				orderForm.clientNameField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
				orderForm.clientField.setSelectedIndex(orderForm.clientNameField.getSelectedIndex());
			}
			orderForm.stockSearchText = "";
			orderForm.clientNameField.hidePopup();
			// Enter on the client name also submits.
			orderForm.sendButton.doClick();
		}
	}
}
