/*
 * Logs the class of the component that fired, then moves focus into the lot spinner's text field,
 * which requires that spinner to use a number editor.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class SecondSpinnerFocusAction extends AbstractAction
{
final EntryOrderPanel parentFrame;

  SecondSpinnerFocusAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    this.parentFrame.logger.info("enter on spinner " + e.getSource().getClass());
    ((JSpinner.NumberEditor)this.parentFrame.lotSpinner.getEditor()).getTextField().requestFocus();
  }
}
