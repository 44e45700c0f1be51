/*
 * Same popup logic as PopupMouseAdapter2, built on EmptyMouseAdapter and registered on the table
 * wrapper instead of its inner table. The point passed to updateConfirmItem is relative to the
 * wrapper that got the event.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

class PopupMouseListener2 extends EmptyMouseAdapter {

	final NegDealListPanel owner;

	PopupMouseListener2(NegDealListPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The Ctrl state decides whether the confirm item follows the selection or the clicked
		// row.
		if (e.isPopupTrigger() && owner.canShowConfirmPopup(e.getX(), e.getY(), e.isControlDown())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowConfirmPopup(e.getX(), e.getY(), e.isControlDown())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
