/*
 * Opens the trade table's popup menu at the pointer on a double-click release that is not the
 * platform popup trigger.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupOpenListener extends MouseAdapter {
private final TimeTradePanel owner;

PopupOpenListener(TimeTradePanel owner) {
    super();
    this.owner = owner;
}

@Override
public void mouseReleased(MouseEvent e) {
    if (!e.isPopupTrigger() && e.getClickCount() == 2) {
        owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
}
