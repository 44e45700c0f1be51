/*
 * Action listener whose handler does nothing when an action fires.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener{
	public void actionPerformed(ActionEvent evt) {
	}
}
