/*
 * Mouse listener on the neg deal inner table that shows the popup at the pointer only after
 * updateConfirmItem succeeds for the clicked point. Holding Ctrl makes the confirm item depend on
 * the whole selection instead of the clicked row.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter2 extends MouseAdapter {

	final NegDealListPanel owner;

	PopupMouseAdapter2(NegDealListPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Press and release are both checked because platforms differ in which one is the popup
		// trigger.
		if (e.isPopupTrigger() && owner.canShowConfirmPopup(e.getX(), e.getY(), e.isControlDown()))
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowConfirmPopup(e.getX(), e.getY(), e.isControlDown()))
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
