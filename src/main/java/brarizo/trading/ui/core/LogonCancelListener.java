/*
 * Action listener that disposes the owning LogonDialog whenever the action fires; it holds nothing
 * besides that owner.
 */
package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonCancelListener
	implements ActionListener
{

	LogonCancelListener(LogonDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.dispose();
	}

	final LogonDialog owner;
}
