/*
 * Turns the window close button into a hide: it saves the viewer's state and makes its dialog
 * invisible without disposing it.
 */
package brarizo.feed.ui.core;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class NewsWindowCloseListener extends WindowAdapter {
	final NewsViewer owner;
	NewsWindowCloseListener(NewsViewer owner){
		this.owner=owner;
	}
	public void windowClosing(WindowEvent e) {
		owner.saveState();
		owner.dialog.setVisible(false);
	}
}
