/*
 * Focus handler for the entry panel's stock combo: gaining focus opens its popup list and swallows
 * any exception, while losing focus is delegated to onStockFocusLost.
 */
package brarizo.trading.ui.advance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PopupFocusAdapter extends FocusAdapter
{

	PopupFocusAdapter(final EntryOrderPanel panel)
	{
		super();
		owner = panel;
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		owner.onStockFocusLost(e);
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		try{
			owner.stockCombo.showPopup();
		} catch(Exception ex)
		{

		}
	}

	final EntryOrderPanel owner;
}
