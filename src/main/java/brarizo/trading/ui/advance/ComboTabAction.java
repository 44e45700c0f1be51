/*
 * Handles Tab in the stock, stock name, client and client name combo editors of the entry panel.
 * It commits the choice as the Enter handling does, copying the index between each code combo and
 * its name combo, but moves focus on instead of sending: stock fields go to the price spinner,
 * client fields to the market combo. The client branches read and then clear the shared lastInput
 * text that the shortcut key listener fills.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboTabAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
final EntryOrderPanel parentFrame;
 
  ComboTabAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    // Logs the source's class so the log shows which component the Tab came from.
    parentFrame.logger.info("tabAction " + e.getSource().getClass().toString());
    if(e.getSource().equals(parentFrame.stockCombo.getEditorField()))
    {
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
    else if(e.getSource().equals(parentFrame.clientCombo.getEditorField()))
    {
      parentFrame.clientCombo.getSelectedIndex();
      parentFrame.logger.info("sclienttemp " + parentFrame.lastInput);
      // With a shortcut trading ID pending, it is selected by value; an index below zero means the
      // ID is not in the combo, and the editor text and name combo are then left untouched.
      if (!parentFrame.lastInput.isEmpty())
      {
        parentFrame.clientCombo.setSelectedItem(parentFrame.lastInput);
        int comboClientID = parentFrame.clientCombo.getSelectedIndex();

        if(comboClientID >= 0)
        {
          parentFrame.clientCombo.setSelectedIndex(comboClientID);
          parentFrame.clientCombo.getEditorField().setText(parentFrame.lastInput);
          parentFrame.clientNameCombo.setSelectedIndex(comboClientID);
        }

        parentFrame.logger.info("comboclient " + parentFrame.clientCombo.getSelectedIndex());
      }
      else {

        // Without pending input the current code selection is re-applied and mirrored into the
        // name combo, keeping both on the same row.
        parentFrame.clientCombo.setSelectedIndex(parentFrame.clientCombo.getSelectedIndex());
        parentFrame.clientNameCombo.setSelectedIndex(parentFrame.clientCombo.getSelectedIndex());
      }
      // Cleared on every path so the next keystroke or Tab starts without a stale shortcut.
      parentFrame.lastInput = "";

      parentFrame.marketCombo.requestFocus();
    }
    else if(e.getSource().equals(parentFrame.clientNameCombo.getEditorField())) {
      parentFrame.clientNameCombo.getSelectedIndex();
      parentFrame.logger.info("sclienttemp " + parentFrame.lastInput);
      if (!parentFrame.lastInput.isEmpty())
      {
        parentFrame.clientCombo.setSelectedItem(parentFrame.lastInput);
        int comboClientID = parentFrame.clientCombo.getSelectedIndex();
        
        if(comboClientID >= 0)
        {
          parentFrame.clientCombo.setSelectedIndex(comboClientID);
          parentFrame.clientCombo.getEditorField().setText(parentFrame.lastInput);
          parentFrame.clientNameCombo.setSelectedIndex(comboClientID);
        }
        parentFrame.logger.info("comboclient " + parentFrame.clientCombo.getSelectedIndex());
      } 
      else {
        parentFrame.clientNameCombo.setSelectedIndex(parentFrame.clientNameCombo.getSelectedIndex());
        // Here the name combo leads and its index is copied into the code combo.
        parentFrame.clientCombo.setSelectedIndex(parentFrame.clientNameCombo.getSelectedIndex());
      }
      parentFrame.lastInput = "";
      parentFrame.clientNameCombo.hidePopup();
      parentFrame.marketCombo.requestFocus();
    }
  }
}
