/*
 * Hides the buy form's dialog when the window is being closed and clears the account editor text.
 * Unlike the clear action, it does not save the form state.
 */
package brarizo.trading.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener3 extends WindowAdapter
{
	final BuyOrderEntryForm owner;

	DialogCloseListener3(BuyOrderEntryForm form)
	{
		super();
		owner = form;

	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		owner.dialog.setVisible(false);
		owner.accountCombo.getEditorField().setText("");
	}
}
