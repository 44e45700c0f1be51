/*
 * Key-bound action that clicks the buy form's send button, so the shortcut runs the same handler
 * as a mouse click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickOkButtonAction extends AbstractAction
{
	final BuyOrderEntryForm owner;

	ClickOkButtonAction(BuyOrderEntryForm form, String name)
	{
		super(name);
		owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

		owner.sendButton.doClick();

	}
}
