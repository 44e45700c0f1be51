/*
 * When the combo loses focus, the simple form's stock-change handler runs with the focus event.
 * Focus gain is ignored.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboThreeFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	ComboThreeFocusListener(UIEntryOrderSimple form)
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
