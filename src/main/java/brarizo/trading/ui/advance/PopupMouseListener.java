/*
 * Shows the order list panel's popup menu at the pointer when a press or release is the popup
 * trigger and canShowPopup accepts the point. Unlike the Ctrl-aware listeners, it never consults
 * the Ctrl key state.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

public class PopupMouseListener extends EmptyMouseAdapter {

	final AdvanceOrderListPanel owner;

	public PopupMouseListener(final AdvanceOrderListPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY())) {
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY())) {
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
}
