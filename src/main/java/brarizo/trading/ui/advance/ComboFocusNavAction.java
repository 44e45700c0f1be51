/*
 * Moves focus one step back from the combo whose editor field fired: stock goes to the clear
 * button, client to the lot spinner, market to client and order type to market.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class ComboFocusNavAction extends AbstractAction
{
  ComboFocusNavAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals(parentFrame.stockCombo.getEditorField()))
    {
      parentFrame.clearButton.requestFocus();
    }
    else if(e.getSource().equals(parentFrame.stockNameCombo.getEditorField()))
    {
      // The name combos first hand their selected index to the matching code combo, so the code
      // field shows the same entry when it receives focus.
      parentFrame.stockCombo.setSelectedIndex(parentFrame.stockNameCombo.getSelectedIndex());
      parentFrame.stockCombo.requestFocus();
    }
    else if(e.getSource().equals(parentFrame.clientCombo.getEditorField()))
    {
      ((JSpinner.NumberEditor)parentFrame.lotSpinner.getEditor()).getTextField().requestFocus();
    }
    else if(e.getSource().equals(parentFrame.clientNameCombo.getEditorField()))
    {
      parentFrame.clientCombo.setSelectedIndex(parentFrame.clientNameCombo.getSelectedIndex());
      parentFrame.clientCombo.getEditorField().requestFocus();
    }
    else if(e.getSource().equals(parentFrame.marketCombo.getEditorField()))
    {
      parentFrame.clientCombo.requestFocus();
    }
    else if(e.getSource().equals(parentFrame.orderTypeCombo.getEditorField()))
    {
      parentFrame.marketCombo.requestFocus();
    }
  }
  final EntryOrderPanel parentFrame;
}
