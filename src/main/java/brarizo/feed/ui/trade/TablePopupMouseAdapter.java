/*
 * Opens the popup menu where a double click is released. Releases that are the platform's popup
 * trigger are ignored.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupMouseAdapter extends MouseAdapter {
	final LiveTradePanel panel;

	TablePopupMouseAdapter(LiveTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			if (e.getClickCount() == 2) {
				panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
