/*
 * Key-bound action that clicks the add button of whichever form it was built with, so the shortcut
 * behaves like a mouse click on add.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickAddButtonAction extends AbstractAction
{
	final BuyOrderEntryForm owner;
	final UIEntryOrderSimple simpleOwner;

	ClickAddButtonAction(BuyOrderEntryForm form, String name)
	{
		super(name);
		owner = form;
		simpleOwner = null;

	}

	ClickAddButtonAction(UIEntryOrderSimple owner, String name) {
		super(name);
		this.owner = null;
		this.simpleOwner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

		// Only one of the two owners is set, chosen by the constructor that was called.
		if (owner != null) {
			owner.addButton.doClick();
		} else {
			simpleOwner.addButton.doClick();
		}

	}
}
