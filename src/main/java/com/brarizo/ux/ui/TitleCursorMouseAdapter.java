/*
 * Shows a hand cursor on enter and the default cursor on exit, and stores every press point in
 * dragStartX/dragStartY; clicks are ignored, so there is no double-click maximize.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TitleCursorMouseAdapter extends MouseAdapter {
		final JSkinFormTest form;
		TitleCursorMouseAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
			form.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

		public void mouseExited(MouseEvent e) {
			form.setCursor(Cursor.getDefaultCursor());
		}

		public void mousePressed(MouseEvent e) {
			form.dragStartX = e.getX();
			form.dragStartY = e.getY();
		}
	}
