/*
 * ActionListener whose handler does nothing, so every action is ignored.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

		}
	}
