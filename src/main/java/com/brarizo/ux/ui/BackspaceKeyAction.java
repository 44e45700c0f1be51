/*
 * Backspace handler for a FormattedNumberField. It commits the pending text, then clears the whole
 * value when it is 9 or less. Otherwise it removes the selection or the one code point before the
 * caret, and gives look-and-feel error feedback when nothing changed.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

class BackspaceKeyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final FormattedNumberField textField;

	BackspaceKeyAction(FormattedNumberField textField, String name) { 
		super(name);
		this.textField = textField;
	}
	public void actionPerformed(ActionEvent e) {
		boolean errorBack = true;		
		JTextComponent jTextComponent = textField;
		if (jTextComponent != null && jTextComponent.isEditable()) {
			try { 
				// Commit first so getValue reflects the typed text; a failed parse is ignored and
				// the last valid value is used.
				textField.commitEdit();	
			} catch(Exception ex) { 
				//do nothing
			}
			if (textField.getValue() != null) { 
				// Read as any Number, so Integer fields work too.
				double currentValue = ((Number) textField.getValue()).doubleValue();
				// Any value up to 9, including zero and every negative, empties the field instead
				// of deleting one character.
				if (currentValue <= 9) { 
					textField.setValue(null);
					errorBack = false;
				} else { 
					try {
						Document doc = jTextComponent.getDocument();
						Caret caret = jTextComponent.getCaret();			
						int dot = caret.getDot();
						int mark = caret.getMark();
						if (dot != mark) {
							// With dot 5 and mark 2 this removes 3 characters starting at offset
							// 2.
							doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
							errorBack = false;
						}
						else if (dot > 0) {
							int caretAdjustment = 1;
							if (dot > 1) { 
								String dottedChars = doc.getText(dot - 2, 2);							
								char c0 = dottedChars.charAt(0);
								char c1 = dottedChars.charAt(1);
								// A high surrogate followed by a low surrogate forms one code
								// point, so both chars are removed together.
								if (c0 >= 0xD800 && c0 <= 0xDBFF) {
									if (c1 >= 0xDC00 && c1 <= 0xDFFF) {
										caretAdjustment = 2;
									}
								}
							}
							doc.remove(dot - caretAdjustment, caretAdjustment);
							errorBack = false;
						}
					}
					catch (BadLocationException ble) { }
				}
			}
		}
		if (errorBack) {
			UIManager.getLookAndFeel().provideErrorFeedback(jTextComponent);
		}
	}
	}
