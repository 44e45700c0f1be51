/*
 * Focus listener that selects all text in the connection dialog's server1Field whenever the
 * component it is attached to gains focus.
 */
package brarizo.trading.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MasterDataFocusListener extends FocusAdapter
{

	MasterDataFocusListener(TradingConnectionDialog2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void focusGained(FocusEvent focusevent)
	{
		owner.server1Field.selectAll();
	}

	final TradingConnectionDialog2 owner;
}
