/*
 * Mouse listener that shows the neg deal panel's popup at the pointer on any popup trigger,
 * through canShowPopup, which leaves the confirm item's enabled state as it was.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupMouseAdapterB extends MouseAdapter{

	final NegDealListPanel owner;

	public PopupMouseAdapterB(NegDealListPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Checked on both press and release, since the popup trigger comes on one or the other
		// depending on the platform.
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY()))
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY()))
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

}
