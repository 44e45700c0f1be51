/*
 * Opens the panel's popup menu on the platform popup trigger, checked on both press and release,
 * but only when prepareMenu returns true for the point and the Control-key state. prepareMenu runs
 * before show, so any menu setup it does applies to this opening.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

class TablePopupAdapter extends EmptyMouseAdapter {
    final OrderPanel owner;

    TablePopupAdapter(OrderPanel owner) {
        this.owner = owner;
    }
    public void mousePressed(MouseEvent mouseevent) {
        if(mouseevent.isPopupTrigger() && owner.prepareMenu(mouseevent.getX(), mouseevent.getY(), mouseevent.isControlDown()))
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }

    public void mouseReleased(MouseEvent mouseevent) {
        if(mouseevent.isPopupTrigger() && owner.prepareMenu(mouseevent.getX(), mouseevent.getY(), mouseevent.isControlDown()))
            owner.popupMenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
    }
}
