/*
 * On an action from the client combo, copies its selected index to the client name combo so both
 * show the same row, then runs onClientChanged.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class ComboOneEnterListener implements ActionListener
	{
	final UIEntryOrderSimple form;
	
	ComboOneEnterListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
          {
		  // Acts only when the modifiers are exactly BUTTON1_MASK and the client editor has focus.
		  if (e.getModifiers() == InputEvent.BUTTON1_MASK)
            {
            if (form.clientCombo.getEditorField().isFocusOwner())
				{
                int idx = form.clientCombo.getSelectedIndex();
                if (idx >= 0)
                    form.clientNameCombo.setSelectedIndex(idx);
                // Runs even when idx is -1 and nothing was copied, with null where the focus
                // listener passes its event.
                form.onClientChanged((FocusEvent) null);
                }
			}
          }
	}
