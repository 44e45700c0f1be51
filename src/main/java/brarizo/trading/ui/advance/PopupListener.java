/*
 * On a popup-trigger press or release, shows the order list panel's popup menu at the pointer if
 * onTableMouseEvent, given the point and Ctrl state, returns true. Both handlers run the check
 * because the trigger arrives on press on some platforms and on release on others.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

class PopupListener extends EmptyMouseAdapter {

	final AdvanceOrderListPanel owner;

	PopupListener(final AdvanceOrderListPanel owner) {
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
