/*
 * Moves keyboard focus onward from one of the entry panel's three number spinners, identifying the
 * spinner by comparing the event source with each spinner's editor text field in turn.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

/**
 * Forward focus chain: price to lot, lot to client code, target price to the add button. Other
 * sources are ignored.
 */
class SpinnerNextFocusAction extends AbstractAction
{
  final EntryOrderPanel parentFrame;

  SpinnerNextFocusAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    // Each cast assumes the spinner uses a JSpinner.NumberEditor; any other editor type would
    // throw ClassCastException here.
    if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.priceSpinner.getEditor()).getTextField()))
    {
      ((JSpinner.NumberEditor)this.parentFrame.lotSpinner.getEditor()).getTextField().requestFocus();
    }
    else if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.lotSpinner.getEditor()).getTextField()))
    {
      // Focus goes to the client combo's editor field, not the combo itself.
      this.parentFrame.clientCombo.getEditorField().requestFocus();
    }
    else if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.targetPriceSpinner.getEditor()).getTextField()))
    {
      this.parentFrame.addButton.requestFocus();
    }
  }
}
