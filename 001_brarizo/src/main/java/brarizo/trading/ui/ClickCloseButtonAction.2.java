package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that clicks the close button, so that button's own listeners run.
 */
class ClickCloseButtonAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	final BuyOrderEntryForm owner;
	
ClickCloseButtonAction(BuyOrderEntryForm form, String string)
	{
	super(string);
	owner = form;

	}

	@Override
	public void actionPerformed(ActionEvent e)
		{
		owner.closeButton.doClick();
		}

}
