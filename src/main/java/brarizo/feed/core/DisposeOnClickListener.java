/*
 * Closes the dialog held in Utils on any mouse click, and records no choice.
 */
package brarizo.feed.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisposeOnClickListener extends MouseAdapter {
	@Override
	public void mouseClicked(MouseEvent e) {
		Utils.dialog.dispose();
	}
}
