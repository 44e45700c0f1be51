/*
 * Selects all text in the simple form's split lot field when it gains focus, so typing replaces
 * the old value.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;

	SelectAllFocusListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}
		
		@Override
		public void focusGained(FocusEvent e)
			{
			form.splitLotField.selectAll();
			}
		}
