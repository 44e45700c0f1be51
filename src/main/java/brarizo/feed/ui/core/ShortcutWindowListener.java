/*
 * Window-closing handler for the shortcut editor. It disposes the window, which saves its size,
 * position and table layout first.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ShortcutWindowListener extends WindowAdapter {
	final ShortcutEditorDialog owner;

	ShortcutWindowListener(ShortcutEditorDialog dialog) {
		owner = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.dispose();
	}

}
