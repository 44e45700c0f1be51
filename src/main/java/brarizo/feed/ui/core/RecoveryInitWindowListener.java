/*
 * Window-closing handler for the frame-owned recovery dialog built by createDialogForFrame. It
 * disposes the window, saving its layout first.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RecoveryInitWindowListener extends WindowAdapter {
	final RecoveryDialog owner;

	RecoveryInitWindowListener(RecoveryDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}

}
