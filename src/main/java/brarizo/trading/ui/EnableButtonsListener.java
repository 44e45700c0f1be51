/*
 * Sets up the simple form's split controls when the bound control fires. It enables the split
 * value field and the random checkbox and disables the split lot field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableButtonsListener implements ActionListener
	{
	final UIEntryOrderSimple form;
	
	EnableButtonsListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
		@Override
		public void actionPerformed(ActionEvent e)
			{
			form.splitValueField.setEnabled(true);
			form.splitLotField.setEnabled(false);
			form.randomCheckBox.setEnabled(true);
			}
		}
