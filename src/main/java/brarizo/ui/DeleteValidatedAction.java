/*
 * Action bound to the Delete key in ValidatedNumericField; it clears the whole value to null
 * instead of deleting one character.
 */
package brarizo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeleteValidatedAction extends AbstractAction {
  private static final long serialVersionUID = 1L;
  private final ValidatedNumericField textField;

  DeleteValidatedAction(ValidatedNumericField textField, String name) {
    super(name);
    this.textField = textField;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    textField.setValue(null);
  }
}
