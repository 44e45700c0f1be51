/*
 * Cancels order entry in the buy form. It saves the form state, clears the fields and the account
 * editor text, then hides the dialog.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearListener implements ActionListener
{
	final BuyOrderEntryForm owner;

	ClearListener(BuyOrderEntryForm form)	
	{
		super();
		owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		owner.saveState();
		owner.clearFormFields();
		owner.accountCombo.getEditorField().setText("");
		owner.dialog.setVisible(false);
	}
}
