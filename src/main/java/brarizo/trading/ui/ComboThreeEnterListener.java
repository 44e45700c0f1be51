/*
 * Copies a mouse selection in the stock-code combo to the stock-name combo at the same index. It
 * then runs the stock-change handler with a null focus event.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;

class ComboThreeEnterListener implements ActionListener
	{
	final UIEntryOrderSimple form;
			
		ComboThreeEnterListener(UIEntryOrderSimple form)
			{
			this.form = form;
			}
			
		@Override
		public void actionPerformed(ActionEvent e)
          {
		  // Requires modifiers equal to BUTTON1_MASK and focus in the code editor. A negative
		  // index skips both the copy and the handler call.
		  if (e.getModifiers() == InputEvent.BUTTON1_MASK)
            {
            if (form.stockCombo.getEditorField().isFocusOwner())
				{
                int idx = form.stockCombo.getSelectedIndex();
                if (idx >= 0)
					{
                    form.stockNameCombo.setSelectedIndex(idx);
                    form.onStockChanged((FocusEvent) null); }
                  }
          }
		}
	}
