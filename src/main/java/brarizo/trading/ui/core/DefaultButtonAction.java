package brarizo.trading.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DefaultButtonAction extends AbstractAction
{

	DefaultButtonAction(TradingConnectionDialog2 tradingconnectiondialog2, String s)
	{
		super(s);
		owner = tradingconnectiondialog2;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent)
	{
		owner.cancelButton.doClick();
	}

	final TradingConnectionDialog2 owner;
	private static final long serialVersionUID = 1L;
}
