/*
 * Shows the order list panel's popup menu at the click point when a press or release is the popup
 * trigger and onTableMouseEvent, given the point and Ctrl state, returns true. Both events are
 * checked because platforms raise the trigger on different ones.
 */
package brarizo.trading.ui.advance;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupAdapter extends MouseAdapter {

	final AdvanceOrderListPanel owner;

	PopupAdapter(final AdvanceOrderListPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger() && owner.onTableMouseEvent(e.getX(), e.getY(), e.isControlDown())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.onTableMouseEvent(e.getX(), e.getY(), e.isControlDown())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
