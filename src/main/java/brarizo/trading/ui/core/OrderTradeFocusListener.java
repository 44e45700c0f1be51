package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OrderTradeFocusListener extends FocusAdapter
{

	OrderTradeFocusListener(TradingConnectionDialog2 tradingconnectiondialog2)
	{
		owner = tradingconnectiondialog2;
	}

	@Override
	public void focusGained(FocusEvent focusevent)
	{
		owner.forexField.selectAll();
	}

	final TradingConnectionDialog2 owner;
}
