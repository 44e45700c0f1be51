/*
 * An ActionListener that ignores every event it receives.
 */
package com.brarizo.ux.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent event) {
		//need to do nothing...
	}

}
