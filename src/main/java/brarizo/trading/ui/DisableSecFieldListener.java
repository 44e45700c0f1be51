/*
 * Action listener that turns secField off; EnableSecFieldListener turns it back on and resets it
 * to 5.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Disables secField and leaves its current value unchanged.
 */
class DisableSecFieldListener implements ActionListener
	{
	final UIEntryOrderSimple form;
	
	DisableSecFieldListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
	
	@Override
	public void actionPerformed(ActionEvent e)
		{
		form.secField.setEnabled(false);
		}
	}
