/*
 * Shows BrokerActivityPanel's popup menu at the pointer on a double-click release that is not the
 * platform's popup trigger, giving access to both trade-row actions.
 */
package brarizo.feed.ui.broker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TradeTablePopupListener extends MouseAdapter {
    final BrokerActivityPanel owner;

    TradeTablePopupListener(BrokerActivityPanel panel) {
		super();
		this.owner = panel;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            if (e.getClickCount() == 2) {
                owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
	}

}
