/*
 * On release of a letter, digit or Backspace key, upper-cases the editor text and searches the
 * combo items for the first one starting with it. A match is selected and the upper-cased text is
 * written back to the field. The fields other than owner and comboBox are reused scratch state for
 * each key event.
 */
package com.brarizo.ux.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTextField;

final class TypeAheadKeyListener  extends KeyAdapter {
	final AutoCompleteComboBox2 owner;
	JComboBox comboBox;
	JTextField textField;
	String currentItem;
	String upperText;
	int index;
	
	/**
	 * Selects the first combo item that starts with the upper-cased editor text.
	 */
	TypeAheadKeyListener (AutoCompleteComboBox2 acb, JComboBox comboBox) {
		owner=acb;
		this.comboBox=comboBox;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		// Backspace is included so deleting re-runs the search; arrows, Enter and other keys do
		// nothing.
		if ((e.getKeyCode()>=KeyEvent.VK_A && e.getKeyCode()<=KeyEvent.VK_Z) ||
			(e.getKeyCode()>=KeyEvent.VK_0 && e.getKeyCode()<=KeyEvent.VK_9) || 
			(e.getKeyCode()==KeyEvent.VK_BACK_SPACE)) {
			textField=(JTextField)e.getSource();
			upperText=textField.getText().toUpperCase();
			int foundIndex=this.findItemIndex(upperText);
			if (foundIndex!=-1) {
				this.comboBox.setSelectedIndex(foundIndex);
				// Setting the text after the selection puts the typed prefix, in upper case, back
				// over what the selection put in the field.
				textField.setText(upperText);				
			}
		}
	}
	
	private int findItemIndex(String upperText) {
		index=0;
		while (index<this.comboBox.getItemCount()) {
			// Items must be Strings or the cast fails.
			currentItem=(String)comboBox.getItemAt(index);
			// The prefix test is case-sensitive, so only upper-case items match: typing "ab"
			// becomes "AB", which matches "ABC" but not "abc".
			if (currentItem.indexOf(upperText)==0) {
				return index;
			}
			index++;
		}
		return -1;
	}
}
