package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that focuses the account combo's editor field rather than the combo itself.
 */
class FocusClientAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	final BuyOrderEntryForm owner;
	
FocusClientAction(BuyOrderEntryForm form, String string)
	{
	super(string);
	owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
   		{
		owner.accountCombo.getEditorField().requestFocus();
		
		}

}
