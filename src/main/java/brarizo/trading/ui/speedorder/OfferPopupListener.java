/*
 * Shows the panel's lotMenu on any mouse click, 10 pixels left of and 15 pixels below the click
 * point in the clicked component.
 */
package brarizo.trading.ui.speedorder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OfferPopupListener extends MouseAdapter {
final SpeedOrderPanel panel;
	OfferPopupListener(final SpeedOrderPanel speedOrderPanel) {
		this.panel = speedOrderPanel;
	}
    @Override
	public void mouseClicked(MouseEvent e) {
    	this.panel.lotMenu.show(e.getComponent(),
                e.getX()-10,e.getY()+15);
	}

}
