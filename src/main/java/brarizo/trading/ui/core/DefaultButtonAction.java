/*
 * Key action that ignores its event and clicks the connection dialog's Cancel button, so that
 * button's listeners run as if the user had pressed it.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultButtonAction extends AbstractAction
{

	DefaultButtonAction(TradingConnectionDialog2 owner, String name)
	{
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.cancelButton.doClick();
	}

	final TradingConnectionDialog2 owner;
	private static final long serialVersionUID = 1L;
}
