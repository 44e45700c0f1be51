package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener
	implements ActionListener
{

	ConfirmActionListener(TradingConnectionDialog2 tradingconnectiondialog2)
	{
		owner = tradingconnectiondialog2;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.confirmInput();
	}

	final TradingConnectionDialog2 owner;
}
