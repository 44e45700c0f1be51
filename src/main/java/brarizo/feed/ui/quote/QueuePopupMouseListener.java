/*
 * Shows the owner window's popup menu at the pointer when a double-click is released and that
 * release is not the platform popup trigger.
 */
package brarizo.feed.ui.quote;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class QueuePopupMouseListener extends MouseAdapter {
    final UIQueueOrder owner;

    QueuePopupMouseListener(UIQueueOrder owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent mouseevent) {
        if ((!mouseevent.isPopupTrigger()) && (mouseevent.getClickCount() == 2))
            this.owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }
}
