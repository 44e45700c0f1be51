/*
 * OK-button listener for the logon dialog; each click runs submitLogon, which checks the inputs
 * and starts the login.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonSubmitListener
	implements ActionListener
{

	LogonSubmitListener(LogonDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.submitLogon();
	}

	final LogonDialog owner;
}
