/*
 * Opens the TopBrokerPanel popup menu at the mouse position on a double-click release that is not
 * itself the platform's popup trigger.
 */
package brarizo.feed.ui.broker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BrokerTablePopupListener extends MouseAdapter {
    final TopBrokerPanel owner;
    
    BrokerTablePopupListener(TopBrokerPanel panel) {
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
