/*
 * Enter clicks the JButton this listener is registered on, which the cast of the source requires.
 * Left and Right arrows get the event's key code rewritten to Tab.
 */
package com.brarizo.ux.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

class ButtonEnterKeyAdapter extends KeyAdapter {

	public void keyPressed(KeyEvent keyEvent) {
		int keyCode = keyEvent.getKeyCode();

		if (keyCode == KeyEvent.VK_ENTER) {
			JButton button = (JButton) keyEvent.getSource();
			button.doClick();
		}

		if (keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT) {
			keyEvent.setKeyCode(KeyEvent.VK_TAB);
		}

	}
}
