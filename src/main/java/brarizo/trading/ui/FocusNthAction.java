/*
 * Key-bound action that moves keyboard focus to the buy form's lot field, whichever component
 * fired it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusNthAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final BuyOrderEntryForm owner;
	FocusNthAction(BuyOrderEntryForm form, String name)
	{
		super(name);
		owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

		owner.lotField.requestFocus();
	}

}
