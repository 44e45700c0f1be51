/*
 * Action bound to Ctrl+C in ValidatedNumericField; it empties the field by setting its value to
 * null instead of copying text.
 */
package brarizo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearValidatedAction extends AbstractAction {
  private static final long serialVersionUID = 1L;
  private final ValidatedNumericField textField;

  ClearValidatedAction(ValidatedNumericField textField, String name) {
    super(name);
    this.textField = textField;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    textField.setValue(null);
  }
}
