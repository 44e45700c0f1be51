/*
 * Action listener that forwards every event to the connection dialog's confirmInput method and
 * ignores the event itself.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener
	implements ActionListener
{

	ConfirmActionListener(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.confirmInput();
	}

	final TradingConnectionDialog2 owner;
}
