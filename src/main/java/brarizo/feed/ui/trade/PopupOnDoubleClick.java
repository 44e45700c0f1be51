/*
 * Shows the owning LiveTradeWindow's popup menu at the pointer when the mouse is released after
 * exactly two clicks.
 */
package brarizo.feed.ui.trade;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupOnDoubleClick extends MouseAdapter {

    final LiveTradeWindow owner;

    PopupOnDoubleClick(LiveTradeWindow rawWindowManager) {
        owner = rawWindowManager;
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        // Platform popup gestures are left alone here, and single or triple clicks are ignored;
        // only a plain double-click opens the menu.
        if (evt.isPopupTrigger()) return;

        if (evt.getClickCount() != 2) return;

        owner.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());

    }
}
