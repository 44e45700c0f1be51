/*
 * Action listener that disposes the owning TradingConnectionDialog2 whenever the action it is
 * registered on fires.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener
	implements ActionListener
{

	CloseActionListener(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final TradingConnectionDialog2 owner;
}
