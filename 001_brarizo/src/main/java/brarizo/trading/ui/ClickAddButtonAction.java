package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that clicks the add button, so that button's own listeners run.
 */
class ClickAddButtonAction extends AbstractAction
{
	final BuyOrderEntryForm owner;

	ClickAddButtonAction(BuyOrderEntryForm form, String name)
	{
		super(name);
		owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

		owner.addButton.doClick();

	}
}
