/*
 * Logs the source class, then puts focus in the price spinner's text field; the price spinner must
 * use a JSpinner.NumberEditor or the cast fails.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SpinnerFocusAction extends AbstractAction
{
  final EntryOrderPanel parentFrame;

  SpinnerFocusAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    this.parentFrame.logger.info("enter on spinner " + e.getSource().getClass());
    ((JSpinner.NumberEditor)this.parentFrame.priceSpinner.getEditor()).getTextField().requestFocus();
  }
}
