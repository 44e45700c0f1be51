/*
 * Copies a mouse selection in the stock-name combo to the stock-code combo at the same index.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class ComboFourEnterListener implements ActionListener
	{
	final UIEntryOrderSimple form;
	
	ComboFourEnterListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}

@Override
public void actionPerformed(ActionEvent e)
        {
          // Only passes when the modifiers equal exactly BUTTON1_MASK and the name editor has
          // focus. An index of -1 means no item is selected and nothing is copied.
          if (e.getModifiers() == InputEvent.BUTTON1_MASK)
            {
            if (form.stockNameCombo.getEditorField().isFocusOwner())
				{
                int idx = form.stockNameCombo.getSelectedIndex();
                form.logger.info("comboStockName.addAction " + idx);
                if (idx >= 0)
                    form.stockCombo.setSelectedIndex(idx);
            	}
            }
          }
		}
