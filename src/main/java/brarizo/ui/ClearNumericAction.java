/*
 * Action bound to Ctrl+C in NumericField; it empties the field by setting its value to null
 * instead of copying text.
 */
package brarizo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearNumericAction extends AbstractAction {
  private static final long serialVersionUID = 1L;
  private final NumericField textField;

  ClearNumericAction(NumericField textField, String name) {
    super(name);
    this.textField = textField;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    textField.setValue(null);
  }
}
