/*
 * Shows the owner panel's popup menu at the mouse point when the event is the popup trigger and
 * the owner allows a popup there.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupMenuMouseAdapter extends MouseAdapter {
    final AdvertisingListPanel owner;

    public PopupMenuMouseAdapter(AdvertisingListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger() && this.owner.canShowPopup(event.getX(), event.getY())) {
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }

    }

    /**
     * Release is checked as well as press, because platforms differ on which one is the popup
     * trigger.
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger() && this.owner.canShowPopup(event.getX(), event.getY())) {
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }

    }
}
