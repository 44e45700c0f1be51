/*
 * Declining the disclaimer ends the JVM at once with status 1, without disposing any window.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisclaimerExitListener implements ActionListener{
	final UIDisclamer owner;
	DisclaimerExitListener(UIDisclamer owner){
		this.owner=owner;
	}
	public void actionPerformed(ActionEvent evt) {
		System.exit(1);
	}
}
