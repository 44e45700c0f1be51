/*
 * Shows the owner's popupMenu at the click point when the owner's canShowPopup accepts those
 * coordinates.
 */
package com.brarizo.ux.app;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupMouseAdapter extends MouseAdapter {

	final AbstractWindow owner;

	public PopupMouseAdapter(AbstractWindow owner) {
		this.owner = owner;
	}

	/**
	 * Both press and release are checked because platforms differ in which of them is the popup
	 * trigger.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY()))
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY()))
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

}
