/*
 * Opens the owner's popupMenu at the clicked point when the platform reports a popup trigger and
 * canShowPopup accepts those coordinates. Press and release both test for the trigger, since some
 * systems raise it on press and others on release.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupMouseAdapter extends MouseAdapter {
    final OrderPanel owner;

    public PopupMouseAdapter(OrderPanel owner) {
        this.owner = owner;
    }
    public void mousePressed(MouseEvent mouseevent) {
        if(mouseevent.isPopupTrigger() && owner.canShowPopup(mouseevent.getX(), mouseevent.getY())) {
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }

    public void mouseReleased(MouseEvent mouseevent) {
        if(mouseevent.isPopupTrigger() && owner.canShowPopup(mouseevent.getX(), mouseevent.getY())) {
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }
}
