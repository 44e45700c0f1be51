/*
 * Focus listener that selects all text in the connection dialog's forexField whenever the
 * component it is attached to gains focus.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OrderTradeFocusListener extends FocusAdapter
{

	OrderTradeFocusListener(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent focusevent)
	{
		owner.forexField.selectAll();
	}

	final TradingConnectionDialog2 owner;
}
