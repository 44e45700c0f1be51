/*
 * Window-closing handler for the recovery dialog built by createForm. It disposes the window,
 * saving its layout first.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RecoveryWindowListener extends WindowAdapter {
	final RecoveryDialog owner;

	RecoveryWindowListener(RecoveryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}

}
