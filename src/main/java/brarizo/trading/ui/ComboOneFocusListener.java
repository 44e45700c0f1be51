/*
 * Handles focus on the simple form's client combo. Leaving it runs the client-change handler.
 * Entering it selects the only account when the account table has exactly one row, and otherwise
 * opens the popup list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboOneFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;

	ComboOneFocusListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
			
		@Override
		public void focusLost(FocusEvent arg0)
			{
			form.onClientChanged(arg0);
			}

		@Override
		public void focusGained(FocusEvent arg0)
			{
			// Any exception from the context cast or the table lookup is caught, and the combo is
			// left unchanged.
			try
				{
				// a single account is selected directly, otherwise the list is shown
				if (((BrariZoContext)form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) form.clientCombo.setSelectedIndex(0);
				else
				form.clientCombo.showPopup();
				}
				catch (Exception e)
			{
			
			}
			}
	}
