/*
 * Handles the backspace key in a FormattedSpinner's text field. With a selection, it sets the
 * value to 0 and selects the text. With the caret after the second character or later, it deletes
 * the character before the caret, or both halves of a surrogate pair. With the caret after the
 * first character, it commits and then resets to 0. Every other case, such as no field, a
 * read-only field, a null value or the caret at the start, ends in the look-and-feel's error
 * feedback instead of an edit.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
 * Action handler for backspace
 */
class BackspaceAction
      extends AbstractAction
{
   /**
    * The spinner this action edits; its logger and its cached textField are used directly.
    */
   final FormattedSpinner spinner;

   BackspaceAction(FormattedSpinner spinner, String str)
   {
      super(str);
      this.spinner = spinner;
   }

   public void actionPerformed(ActionEvent e)
   {
      // The cast requires the spinner's editor to be a JSpinner.DefaultEditor; any other editor
      // throws ClassCastException here.
      JFormattedTextField textField = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
      boolean doBeep = true;
      spinner.logger.info("backspace ---- " + textField);
      if ((textField != null) &&
                textField.isEditable() && spinner.getValue() != null) {
          try {
              Document doc = textField.getDocument();
              Caret caret = textField.getCaret();
              int dot = caret.getDot();
              int mark = caret.getMark();
              spinner.logger.info("caret test " + dot + ":" + mark);
              // Dot and mark differ only when text is selected, whatever the direction of the
              // selection.
              if (dot != mark) {
                  // Clear the value when there is a selection
                  spinner.setValue(0);
                  try {
                     spinner.commitEdit();
                  } catch (Exception ex) {}
                  spinner.textField.selectAll();
                  doBeep = false;
              } else if (dot > 0) {
                  if (dot > 1) {
                      // Reads the two chars before the caret to spot a surrogate pair. For
                      // example, with "12345" and the caret at 5, it reads "45", which is not a
                      // pair, so one char at index 4 is removed.
                      String text = doc.getText(dot - 2, 2);
                      char c0 = text.charAt(0);
                      char c1 = text.charAt(1);
                      spinner.logger.info("c0=" + c0 + ":c1=" + c1);
                      boolean composite =
                                c0 >= '\uD800'  && c0 <= '\uDBFF' &&
                                      c1 >= '\uDC00'  && c1 <= '\uDFFF';
                      int nch = (composite? 2: 1);
                      doc.remove(dot - nch, nch);
                  } else {
                     // must leave at least one digit 0
                     try {
                        // Any failure to commit is ignored, because the value is overwritten with
                        // 0 right after.
                        spinner.commitEdit();
                     } catch (Exception ex) {}
                     spinner.setValue(0);
                     spinner.textField.selectAll();
                  }
                  doBeep = false;
                  spinner.logger.info("caret testh " + caret + ":" + mark);
              }
          } catch (BadLocationException ble) {
              ble.printStackTrace();
          }
      }

      // doBeep is still true when no branch edited the text, and also after a
      // BadLocationException.
      if (doBeep) {
          LookAndFeel lnf = UIManager.getLookAndFeel();
           lnf.provideErrorFeedback(textField);
      }
   }
}
