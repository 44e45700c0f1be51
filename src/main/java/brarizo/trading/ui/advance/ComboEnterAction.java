/*
 * Handles Enter in the editor fields of the stock, stock name, client and client name combos of
 * the entry panel. A stock choice is committed, copied between the code and name combos by index,
 * and focus then jumps to the price spinner. A client choice first applies the panel's shared
 * lastInput text, which the shortcut key listener fills, and then the order goes out through the
 * send button. The source is compared with each editor field in turn, so an event from any other
 * component does nothing.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboEnterAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
final EntryOrderPanel parentFrame;
 
  ComboEnterAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals(parentFrame.stockCombo.getEditorField()))
    {
      // Re-selecting the current index commits the highlighted entry; the name combo then gets the
      // same index, so both combos must list their entries in the same order for the pair to
      // agree.
      parentFrame.stockCombo.setSelectedIndex(parentFrame.stockCombo.getSelectedIndex());
      parentFrame.stockNameCombo.setSelectedIndex(parentFrame.stockCombo.getSelectedIndex());
      parentFrame.stockCombo.hidePopup();
      ((JSpinner.NumberEditor)parentFrame.priceSpinner.getEditor()).getTextField().requestFocus();
    }
    else if(e.getSource().equals(parentFrame.stockNameCombo.getEditorField()))
    {
      parentFrame.stockNameCombo.setSelectedIndex(parentFrame.stockNameCombo.getSelectedIndex());
      parentFrame.stockCombo.setSelectedIndex(parentFrame.stockNameCombo.getSelectedIndex());
      parentFrame.stockNameCombo.hidePopup();
      ((JSpinner.NumberEditor)parentFrame.priceSpinner.getEditor()).getTextField().requestFocus();
    }
    else if(e.getSource().equals(parentFrame.clientCombo.getEditorField())) {
      int comboclient = parentFrame.clientCombo.getSelectedIndex();
      parentFrame.logger.info("sclienttemp " + parentFrame.lastInput);
      // A non-empty lastInput holds a trading ID from a shortcut key; selecting it by value yields
      // its index, and only a found item (index 0 or more) is written back and copied to the name
      // combo.
      if (!parentFrame.lastInput.isEmpty()) {
        parentFrame.clientCombo.setSelectedItem(parentFrame.lastInput);
        int comboClientID = parentFrame.clientCombo.getSelectedIndex();
        parentFrame.logger.info("comboclient " + comboclient);
        if(comboClientID >= 0)
        {
          parentFrame.clientCombo.setSelectedIndex(comboClientID);
          parentFrame.clientCombo.getEditorField().setText(parentFrame.lastInput);
          parentFrame.clientNameCombo.setSelectedIndex(comboClientID);
        }
      } else {
        parentFrame.clientCombo.setSelectedIndex(parentFrame.clientCombo.getSelectedIndex());
      }
      // lastInput is cleared on both paths so a pending shortcut is not applied again on the next
      // Enter.
      parentFrame.lastInput = "";
      parentFrame.clientCombo.hidePopup();
      // Enter on either client field therefore submits the order through the send button's
      // listeners.
      parentFrame.sendButton.doClick();
    } else if(e.getSource().equals(parentFrame.clientNameCombo.getEditorField())) {
      parentFrame.clientNameCombo.getSelectedIndex();
      parentFrame.logger.info("sclienttemp " + parentFrame.lastInput);
      if (!parentFrame.lastInput.isEmpty())
      {
        parentFrame.clientCombo.setSelectedItem(parentFrame.lastInput);
        parentFrame.logger.info("comboclient " + parentFrame.clientCombo.getSelectedIndex());
        int comboClientID = parentFrame.clientCombo.getSelectedIndex();
        
        if(comboClientID >= 0)
        {
          parentFrame.clientCombo.setSelectedIndex(comboClientID);
          parentFrame.clientCombo.getEditorField().setText(parentFrame.lastInput);
          parentFrame.clientNameCombo.setSelectedIndex(comboClientID);
        }
      } else {
            parentFrame.clientNameCombo.setSelectedIndex(parentFrame.clientNameCombo.getSelectedIndex());
            parentFrame.clientCombo.setSelectedIndex(parentFrame.clientNameCombo.getSelectedIndex());
      }
      parentFrame.lastInput = "";
      parentFrame.clientNameCombo.hidePopup();
      parentFrame.sendButton.doClick();
    }
  }
}
