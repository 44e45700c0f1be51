/*
 * Selects all text in the owning connection dialog's server2Field whenever the watched component
 * gains focus, so typing replaces the old value.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusListener extends FocusAdapter
{

	AccountFocusListener(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent focusevent)
	{
		owner.server2Field.selectAll();
	}

	final TradingConnectionDialog2 owner;
}
