/*
 * Pops up the owner panel's menu where the mouse is, but only for popup-trigger events the owner
 * accepts at those coordinates.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

public class PopupMouseListener extends EmptyMouseAdapter {
    final AdvertisingListPanel owner;

    public PopupMouseListener(AdvertisingListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        if (event.isPopupTrigger() && this.owner.canShowPopup(event.getX(), event.getY())) {
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }

    }

    /**
     * Both press and release are handled, since the popup trigger arrives on either depending on
     * the platform.
     */
    @Override
    public void mouseReleased(MouseEvent event) {
        if (event.isPopupTrigger() && this.owner.canShowPopup(event.getX(), event.getY())) {
            this.owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
        }

    }
}
