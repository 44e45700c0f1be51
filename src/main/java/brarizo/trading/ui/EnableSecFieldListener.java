/*
 * Enables the simple form's sec field and sets its value to 5 each time the bound control fires an
 * action.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EnableSecFieldListener implements ActionListener
	{
	final UIEntryOrderSimple form;

	EnableSecFieldListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
	
	@Override
	public void actionPerformed(ActionEvent e)
		{
		form.secField.setEnabled(true);
		form.secField.setValue(new Integer(5));
		}

	}
