/*
 * Moves keyboard focus into the lot spinner's text field; the cast requires that spinner to use a
 * JSpinner.NumberEditor, otherwise a ClassCastException is thrown.
 */
package brarizo.trading.ui.advance;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JSpinner;

class FocusSecondSpinnerAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

FocusSecondSpinnerAction(EntryOrderPanel parentFrame, String name)
  {
    super(name);
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e) {
    ((JSpinner.NumberEditor)parentFrame.lotSpinner.getEditor()).getTextField().requestFocus();
  }
  final EntryOrderPanel parentFrame;
}
