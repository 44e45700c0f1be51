package com.brarizo.ux.app;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Key adapter for buttons: ENTER clicks the source button, and the LEFT and
 * RIGHT arrow keys are turned into TAB.
 */
class ButtonKeyAdapter extends KeyAdapter {

	@Override
	public void keyPressed(KeyEvent event) {
		int code = event.getKeyCode();

		if (code == KeyEvent.VK_ENTER)
			((JButton) event.getSource()).doClick();
		if (code == KeyEvent.VK_RIGHT || code == KeyEvent.VK_LEFT)
			event.setKeyCode(KeyEvent.VK_TAB);
	}
}
