/*
 * Opens BrokerSummaryPanel's popup menu at the mouse position when a double-click is released and
 * is not itself a popup trigger.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupMouseListener extends MouseAdapter {

	final BrokerSummaryPanel panel;

	TablePopupMouseListener(BrokerSummaryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!e.isPopupTrigger() && e.getClickCount() == 2) {
			panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
