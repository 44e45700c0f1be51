/*
 * Cancel-button listener for the PIN dialog; every click calls the dialog's dispose, which closes
 * the window and clears its reference.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePinCancelListener
	implements ActionListener
{

	ChangePinCancelListener(ChangePinDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final ChangePinDialog2 owner;
}
