/*
 * Sets the frame's window state from whichever of three buttons was pressed: restore gives normal,
 * minimize gives iconified, and maximize fills both directions. The buttons are told apart by
 * comparing the event source by identity, so one instance can serve as the listener for all three.
 */
package com.brarizo.ux.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Sets the frame's window state from the button pressed: normal, iconified or maximized.
 */
class FrameStateButtonListener implements ActionListener {
	final Frame frame;
	final JButton restoreButton;
	final JButton minimizeButton;
	final JButton maximizeButton;

	FrameStateButtonListener(Frame frame, JButton restoreButton, JButton minimizeButton, JButton maximizeButton) {
		this.frame = frame;
		this.restoreButton = restoreButton;
		this.minimizeButton = minimizeButton;
		this.maximizeButton = maximizeButton;
	}

	public void actionPerformed(ActionEvent e) {
		// An event whose source is none of the three buttons leaves the frame's state unchanged.
		if (e.getSource() == restoreButton)
			frame.setExtendedState(Frame.NORMAL);
		else if (e.getSource() == minimizeButton)
			frame.setExtendedState(Frame.ICONIFIED);
		else if (e.getSource() == maximizeButton)
			frame.setExtendedState(Frame.MAXIMIZED_BOTH);
	}
}
