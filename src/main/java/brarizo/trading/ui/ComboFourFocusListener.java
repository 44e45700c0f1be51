/*
 * Runs the simple form's stock-change handling, with the focus event, when the combo loses focus.
 * Gaining focus does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFourFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	ComboFourFocusListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}

		@Override
		public void focusLost(FocusEvent e)
			{
			form.onStockChanged(e);
			}

		@Override
		public void focusGained(FocusEvent e)
			{
			}
	}
