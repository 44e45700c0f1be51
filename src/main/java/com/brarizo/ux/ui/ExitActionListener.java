/*
 * Any action ends the JVM with exit status 1.
 */
package com.brarizo.ux.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.exit(1);
		}
	}
