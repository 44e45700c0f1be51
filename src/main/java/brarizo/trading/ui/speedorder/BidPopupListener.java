/*
 * Shows the panel's confirmMenu on any mouse click, 10 pixels left of and 15 pixels below the
 * click point in the clicked component.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BidPopupListener extends MouseAdapter {
    final SpeedOrderPanel panel;

    BidPopupListener(final SpeedOrderPanel sumery) {
        this.panel = sumery;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        this.panel.confirmMenu.show(e.getComponent(),
                e.getX()-10,e.getY()+15);
    }

}
