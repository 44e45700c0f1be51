/*
 * Moves the form with the pointer: a hand cursor on hover, then each drag shifts the form by how
 * far the pointer is from the press point stored in dragStartX/dragStartY, which a press listener
 * must record first.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragMoveMotionAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		DragMoveMotionAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseMoved(MouseEvent e) {
			if (form.getExtendedState() != Frame.MAXIMIZED_BOTH) {
				form.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
		}

		public void mouseDragged(MouseEvent e) {
			if (form.getExtendedState() != Frame.MAXIMIZED_BOTH) {
				form.setCursor(new Cursor(Cursor.MOVE_CURSOR));
				// Example: press at (10,5), drag event at (14,5) moves the form 4 px right.
				form.setLocation(form.getLocation().x + (e.getX() - form.dragStartX), form.getLocation().y + (e.getY() - form.dragStartY));
			}

		}
	}
