/*
 * Public mouse adapter that opens the order list panel's popup menu at the click point on a
 * popup-trigger press or release, but only if canShowPopup approves those coordinates.
 */
package brarizo.trading.ui.advance;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PublicPopupAdapter extends MouseAdapter {

	final AdvanceOrderListPanel owner;

	public PublicPopupAdapter(AdvanceOrderListPanel panel) {
		super();
		this.owner = panel;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY())) {

			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
