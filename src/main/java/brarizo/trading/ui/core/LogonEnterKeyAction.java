/*
 * Enter-key action for the logon dialog: it clicks the button that raised the event, or for any
 * other source, such as a text field, the OK button, which runs submitLogon.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class LogonEnterKeyAction extends AbstractAction
{

	LogonEnterKeyAction(LogonDialog owner, String name)
	{
		super(name);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		if(actionevent.getSource() instanceof JButton)
			((JButton)actionevent.getSource()).doClick();
		else
			owner.okButton.doClick();
	}

	private static final long serialVersionUID = 1L;
	final LogonDialog owner;
}
