/*
 * Key listener from the first FormattedNumberField constructor. On a minus press, by code or
 * character, it commits pending text, turns a non-null value into its absolute value and selects
 * all text.
 */
package com.brarizo.ux.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NegateOnMinusListener extends KeyAdapter {
	final FormattedNumberField editor;

	NegateOnMinusListener(FormattedNumberField editor) { 
		super();
		this.editor = editor;
	}
	public void keyPressed(KeyEvent ke) { 
		super.keyPressed(ke);
		if(ke.getKeyCode() == KeyEvent.VK_MINUS || ke.getKeyChar() == '-') {
			try { 
				editor.commitEdit();
			} catch(Exception ex) { 
				//do nothing
			}
			if (editor.getValue() != null) { 
				editor.setValue(Math.abs(((Double)editor.getValue()).doubleValue()));
			} 
			editor.selectAll();
		}
	}
}
