/*
 * Makes the minus key turn a ValidatedNumericField's value positive: on key press it commits
 * pending text, replaces the value by its absolute value, so -12.5 becomes 12.5, and selects all
 * text.
 */
package brarizo.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NegateKeyListener extends KeyAdapter {
  
  final ValidatedNumericField textField;

  NegateKeyListener(ValidatedNumericField textField) {
    this.textField = textField;
  }
  
  @Override
  public void keyPressed(java.awt.event.KeyEvent e) {
    super.keyPressed(e);
    if(e.getKeyCode() == KeyEvent.VK_MINUS || e.getKeyChar() == '-') {
      try {
        textField.commitEdit();
      } catch(Exception ex) {
      }
      if(textField.getValue()!=null) {
        textField.setValue(Math.abs(((Double)textField.getValue()).doubleValue()));
      }
      textField.selectAll();
    }
  }
}
