package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener2 extends WindowAdapter
{

	WindowCloseListener2(TradingConnectionDialog2 tradingconnectiondialog2)
	{
		owner = tradingconnectiondialog2;
	}

	@Override
	public void windowClosing(WindowEvent windowevent)
	{
		owner.dispose();
	}

	final TradingConnectionDialog2 owner;
}
