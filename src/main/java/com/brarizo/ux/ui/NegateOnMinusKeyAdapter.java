/*
 * On a minus key press, matched by key code or typed character, it commits the text, replaces a
 * non-null value with its absolute value and selects all, so the next keystroke replaces the text.
 */
package com.brarizo.ux.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NegateOnMinusKeyAdapter extends KeyAdapter {
	final FormattedNumberField editor;

	NegateOnMinusKeyAdapter(FormattedNumberField editor) { 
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
