/*
 * Commits a NumericField's typed text when focus leaves; a parse failure is ignored, so commitEdit
 * leaves the previous value unchanged.
 */
package brarizo.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusCommitListener extends FocusAdapter {
  
  final NumericField textField;
  
  FocusCommitListener(NumericField textField) {
    this.textField = textField;
  }

  @Override
  public void focusLost(FocusEvent e) {
    try {
      textField.commitEdit();
    } catch(Exception e2) {
      ;
    }
  }

  @Override
  public void focusGained(FocusEvent e) {
  }
}
