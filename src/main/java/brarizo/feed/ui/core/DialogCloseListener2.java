/*
 * Window listener that disposes the given skinned dialog as soon as its window is being closed,
 * for example from the title bar.
 */
package brarizo.feed.ui.core;

import brarizo.skin.ui.JSkinDlg;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener2 extends WindowAdapter {

	final JSkinDlg dialog;

	DialogCloseListener2(JSkinDlg dlg) {
		this.dialog = dlg;
	}

	@Override
	public void windowClosing(final WindowEvent event) {
		dialog.dispose();
	}
}
