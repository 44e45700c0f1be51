package brarizo.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Backspace commits first. A single-digit whole value is cleared outright; otherwise it deletes the
 * selection or the character before the caret. If nothing is removed, it gives look-and-feel error
 * feedback.
 */
class BackspaceNumericAction extends AbstractAction {
  private static final long serialVersionUID = 1L;

  BackspaceNumericAction(NumericField textField, String name) {
    super(name);
    this.textField = textField;
  }

  private final NumericField textField;

  @Override
  public void actionPerformed(ActionEvent e) {
    JTextComponent component = textField;
    boolean failed = true;

    if (component != null && component.isEditable()) {
      try {
        textField.commitEdit();
      } catch(Exception e2) {
        ;
      }
      if (textField.getValue()!=null) {
        // Only a whole number from -9 to 9 counts, so 5.5 and -120 are edited normally.
        Object value = textField.getValue();
        if (value instanceof Number && Math.abs(((Number) value).doubleValue()) <= 9
            && ((Number) value).doubleValue() % 1 == 0) {
          // a single digit left: clear the whole value
          textField.setValue(null);
          failed = false;
        } else {
          try {
            Document doc = component.getDocument();
            Caret caret = component.getCaret();
            int dot = caret.getDot();
            int mark = caret.getMark();
            if (dot != mark) {
              // A selection is removed as a whole, whatever its length.
              doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
              failed = false;
            } else if (dot > 0) {
              int delChars = 1;

              if (dot > 1) {
                // Reads the two characters just before the caret.
                String dotChars = doc.getText(dot - 2, 2);
                char c0 = dotChars.charAt(0);
                char c1 = dotChars.charAt(1);

                // remove a surrogate pair as one character
                if (c0 >= 0xD800 && c0 <= 0xDBFF && c1 >= 0xDC00 && c1 <= 0xDFFF) {
                  delChars = 2;
                }
              }

              doc.remove(dot - delChars, delChars);
              failed = false;
            }
          } catch (BadLocationException exc) {
          }
        }
      }
    }

    // Reached with a null value, a read-only field, or the caret at 0 with no selection.
    if (failed) {
      UIManager.getLookAndFeel().provideErrorFeedback(component);
    }
  }
}
