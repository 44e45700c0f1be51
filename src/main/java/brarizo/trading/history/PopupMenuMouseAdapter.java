/*
 * Shows the owner panel's popup menu on the component that got the mouse event, at the mouse
 * position.
 */
package brarizo.trading.history;

import java.awt.event.MouseEvent;

import com.brarizo.ux.ui.EmptyMouseAdapter;

class PopupMenuMouseAdapter extends EmptyMouseAdapter {
	final OrderHistoryPanel owner;

	PopupMenuMouseAdapter(OrderHistoryPanel owner) {
		this.owner = owner;
	}

	/**
	 * Both press and release are checked because the popup trigger arrives on press on some
	 * platforms and on release on others.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger())
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
