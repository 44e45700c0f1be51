package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowAdapter extends WindowAdapter {
	final ServerSettingsDialog dialog;

	CloseWindowAdapter(ServerSettingsDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.dialog.dispose();
	}
}
