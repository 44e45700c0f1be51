/*
 * OK-button listener for the PIN dialog; each click calls submitPin, which checks the PIN and
 * sends its hash.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePinOkListener
	implements ActionListener
{

	ChangePinOkListener(ChangePinDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.submitPin();
	}

	final ChangePinDialog2 owner;
}
