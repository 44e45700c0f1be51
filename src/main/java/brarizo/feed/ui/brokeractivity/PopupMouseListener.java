/*
 * Shows the view's popup menu at the pointer when a double-click on the trade table is released
 * and that release is not the platform popup trigger.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener extends MouseAdapter {
	final BrokerActivity outer;

	PopupMouseListener(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		if (!e.isPopupTrigger() && e.getClickCount() == 2) {
			outer.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
