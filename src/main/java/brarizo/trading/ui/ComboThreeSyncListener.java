/*
 * Copies a stock-code combo selection to the stock-name combo at the same index. Only selections
 * made while the code editor has focus are copied.
 */
package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboThreeSyncListener implements ItemListener
	{
	final UIEntryOrderSimple form;
	
	ComboThreeSyncListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}

		@Override
		public void itemStateChanged(ItemEvent e)
			{
			// Only the SELECTED half of each change is handled, so one user choice leads to one
			// copy.
			if (e.getStateChange() == ItemEvent.SELECTED)
				{
				if (form.stockCombo.getEditorField().isFocusOwner())
					{
					int idx = form.stockCombo.getSelectedIndex();
					if (idx >= 0)
						form.stockNameCombo.setSelectedIndex(idx);
					}
				}
			}
			
		}
