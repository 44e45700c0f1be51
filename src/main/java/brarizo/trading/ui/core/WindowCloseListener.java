/*
 * Disposes the owning dialog when its window closes, which saves its bounds and drops the dialog
 * instance.
 */
package brarizo.trading.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	final ColourSettingsDialog owner;

	WindowCloseListener(ColourSettingsDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}
}
