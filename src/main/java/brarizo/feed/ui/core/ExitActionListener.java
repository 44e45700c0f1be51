/*
 * Terminates the JVM with exit status 1 whenever the action fires.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener{
	public void actionPerformed(ActionEvent evt) {
		System.exit(1);
	}
}
