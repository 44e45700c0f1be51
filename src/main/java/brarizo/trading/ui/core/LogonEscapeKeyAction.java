/*
 * Escape-key action for the logon dialog that clicks its Cancel button, whatever component the key
 * came from.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LogonEscapeKeyAction extends AbstractAction
{

	LogonEscapeKeyAction(LogonDialog owner, String name)
	{
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.cancelButton.doClick();
	}

	private static final long serialVersionUID = 1L;
	final LogonDialog owner;
}
