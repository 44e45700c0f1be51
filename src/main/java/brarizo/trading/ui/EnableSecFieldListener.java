package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables secField and resets its value to 5 each time.
 */
class EnableSecFieldListener implements ActionListener
	{
	final UIEntryOrderSimple form;

	EnableSecFieldListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}
	
	@Override
	public void actionPerformed(ActionEvent e)
		{
		form.secField.setEnabled(true);
		form.secField.setValue(new Integer(5));
		}

	}
