/*
 * Commits typed text when a ValidatedNumericField loses focus. On focus gain it queues
 * SelectAllTask, so the whole text is selected after the focus event finishes.
 */
package brarizo.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

class SelectAllFocusListener extends FocusAdapter {

  final ValidatedNumericField textField;

  SelectAllFocusListener(ValidatedNumericField textField) {
    this.textField = textField;
  }

  @Override
  public void focusLost(FocusEvent e) {
    try {
      textField.commitEdit();
    } catch(Exception ex) {
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
    SwingUtilities.invokeLater(new SelectAllTask(this));
  }
}
