package brarizo.feed.core;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/** Clicks the button on Enter and treats left/right arrows as Tab. */
class ButtonKeyAdapter extends KeyAdapter {
	/**
	 * @param _e key event
	 */
	public void keyPressed(final KeyEvent _e) {
		int keyCode = _e.getKeyCode();

		// The event source must be a JButton, or a ClassCastException is thrown.
		if (keyCode == KeyEvent.VK_ENTER) {
			((JButton) _e.getSource()).doClick();
		}

		// treat right/left arrows as tab
		if (keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_LEFT) {
			// Only listeners that run after this one see the rewritten code.
			_e.setKeyCode(KeyEvent.VK_TAB);
		}
	}
}
