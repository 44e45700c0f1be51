package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the stock combo always runs onStockChanged with the focus event.
 */
class ComboThreeFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	ComboThreeFocusListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}

		@Override
		public void focusLost(FocusEvent arg0)
			{
			form.onStockChanged(arg0);
			}

		@Override
		public void focusGained(FocusEvent arg0)
			{
			}
		}
