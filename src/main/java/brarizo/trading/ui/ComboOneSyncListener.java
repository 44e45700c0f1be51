/*
 * Copies a selection from the client combo to the client-name combo by index. This only happens
 * while the client editor has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboOneSyncListener implements ItemListener
	{
	final UIEntryOrderSimple form;
	
	ComboOneSyncListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}

	@Override
	public void itemStateChanged(ItemEvent e)
		{
		if (e.getStateChange() == ItemEvent.SELECTED)
			{
			// The focus check limits copying to selections made in the focused editor. Changes
			// made by code to an unfocused combo are not copied.
			if (form.clientCombo.getEditorField().isFocusOwner())
				{
				int idx = form.clientCombo.getSelectedIndex();
				if (idx >= 0)
					form.clientNameCombo.setSelectedIndex(idx);
				}
			}
		}
	}
