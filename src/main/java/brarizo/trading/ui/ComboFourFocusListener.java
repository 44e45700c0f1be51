package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Leaving the stock name combo also runs onStockChanged with the focus event.
 */
class ComboFourFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	ComboFourFocusListener(UIEntryOrderSimple simple)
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
