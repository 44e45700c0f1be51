/*
 * Same popup handling as PopupMouseAdapter, built on EmptyMouseAdapter; the owner's popupMenu must
 * be set before a trigger arrives.
 */
package com.brarizo.ux.app;

import java.awt.event.MouseEvent;

import com.brarizo.ux.ui.EmptyMouseAdapter;

public class PopupMouseListener extends EmptyMouseAdapter {

	final AbstractWindow owner;

	public PopupMouseListener(AbstractWindow owner) {
		this.owner = owner;
	}

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY()))
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Release is checked as well as press because the popup trigger comes on release on some
	 * platforms.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			if (owner.canShowPopup(e.getX(), e.getY()))
				owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

}
