/*
 * Action with the given name that, when fired by a JButton, clicks that button programmatically;
 * events from any other source do nothing.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class ButtonClickAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

		ButtonClickAction(String title) {
			super(title);
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JButton)
				((JButton) e.getSource()).doClick();
		}
	}
