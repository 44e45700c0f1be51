/*
 * Copies a selection from the client-name combo to the client combo at the same index. This only
 * happens while the name editor has focus, so changes made by code elsewhere are not copied.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboTwoSyncListener implements ItemListener
	{
	final UIEntryOrderSimple form;
	
	ComboTwoSyncListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
		
		@Override
		public void itemStateChanged(ItemEvent e)
			{
			if (e.getStateChange() == ItemEvent.SELECTED)
				{
				if (form.clientNameCombo.getEditorField().isFocusOwner())
					{
					int idx = form.clientNameCombo.getSelectedIndex();
					if (idx >= 0)
						form.clientCombo.setSelectedIndex(idx);
					}
				}
			}
		}
