/*
 * Window listener that calls the connection dialog's dispose as soon as its window is being
 * closed.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener2 extends WindowAdapter
{

	WindowCloseListener2(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent windowevent)
	{
		owner.dispose();
	}

	final TradingConnectionDialog2 owner;
}
