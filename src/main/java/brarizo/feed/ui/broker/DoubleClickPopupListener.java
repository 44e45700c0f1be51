/*
 * Opens the summary panel's popup menu at the pointer when a double-click is released and that
 * release is not the platform popup trigger.
 */
package brarizo.feed.ui.broker;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// shows the table popup menu on double click
class DoubleClickPopupListener extends MouseAdapter {
    final BrokerSummaryPanel panel;

    DoubleClickPopupListener(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void mouseReleased(MouseEvent event) {
        if (!event.isPopupTrigger() && event.getClickCount() == 2)
            panel.popupMenu.show(event.getComponent(), event.getX(), event.getY());
    }
}
