/*
 * Moves focus one field back from whichever spinner text field fired: price goes to the stock
 * combo, lot to price, and target price to the equation combo.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SpinnerPrevFocusAction extends AbstractAction
{
  final EntryOrderPanel parentFrame;

  SpinnerPrevFocusAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    // The log line records whether the source is the price field; a source matching none of the
    // three fields leaves focus where it is.
    this.parentFrame.logger.info("shiftTabAction on spinner " + (e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.priceSpinner.getEditor()).getTextField())));
    if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.priceSpinner.getEditor()).getTextField()))
    {
      this.parentFrame.stockCombo.getEditorField().requestFocus();
    }
    else if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.lotSpinner.getEditor()).getTextField()))
    {
      ((JSpinner.NumberEditor)this.parentFrame.priceSpinner.getEditor()).getTextField().requestFocus();
    }
    else if(e.getSource().equals(((JSpinner.NumberEditor)this.parentFrame.targetPriceSpinner.getEditor()).getTextField()))
    {
      this.parentFrame.equationCombo.getEditorField().requestFocus();
    }
  }
}
