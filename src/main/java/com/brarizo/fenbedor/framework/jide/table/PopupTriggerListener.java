package com.brarizo.fenbedor.framework.jide.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the table's popup menu where the popup trigger happened. The trigger is checked on both
 * press and release because platforms differ on which event carries it.
 */
class PopupTriggerListener extends MouseAdapter {
	final EQJideTable table;

	PopupTriggerListener(EQJideTable table) {
		this.table = table;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger() && table.popupMenu != null) {
			table.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
