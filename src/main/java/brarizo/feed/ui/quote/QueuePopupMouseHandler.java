/*
 * Shows the panel's popup menu at the pointer when the header is double-clicked; releases that are
 * the platform popup trigger are left alone.
 */
package brarizo.feed.ui.quote;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class QueuePopupMouseHandler extends MouseAdapter {
    final QuoteQueuePanel owner;

    QueuePopupMouseHandler(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if(!e.isPopupTrigger()) {
            if(e.getClickCount() == 2) {
                owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }
}
