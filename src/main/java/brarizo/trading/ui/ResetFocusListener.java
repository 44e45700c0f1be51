/*
 * On any action, reruns the simple form's stock-change handler with a null focus event, as the
 * other callers that are not focus listeners do.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

class ResetFocusListener	implements ActionListener
	{
	
	final UIEntryOrderSimple form;
	
	ResetFocusListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}

		@Override
		public void actionPerformed(ActionEvent arg0)
			{
			form.onStockChanged((FocusEvent) null);
			}
		}
