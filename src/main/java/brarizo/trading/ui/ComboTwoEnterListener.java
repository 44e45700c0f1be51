/*
 * Copies a mouse selection in the client-name combo to the client combo by index, then runs the
 * client-change handler with a null focus event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class ComboTwoEnterListener implements ActionListener
	{
	final UIEntryOrderSimple form;
	
	ComboTwoEnterListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
			
  @Override
  public void actionPerformed(ActionEvent e)
    {
	if (e.getModifiers() == InputEvent.BUTTON1_MASK)
		{
		if (form.clientNameCombo.getEditorField().isFocusOwner())
			{
			int idx = form.clientNameCombo.getSelectedIndex();
			if (idx >= 0)
				form.clientCombo.setSelectedIndex(idx);
			// The handler runs even when the index is -1 and no copy happened.
			form.onClientChanged((FocusEvent) null);
			}
        }
    }

	}
