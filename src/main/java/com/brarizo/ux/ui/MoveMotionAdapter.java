/*
 * Moves the form by dragging: a hand cursor on hover and a move cursor while dragging. Each drag
 * event shifts the form by the pointer's distance from the press point in dragStartX/dragStartY.
 * This is skipped while the form is maximized in both directions.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MoveMotionAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		MoveMotionAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseMoved(MouseEvent e) {
			if (form.getExtendedState() != Frame.MAXIMIZED_BOTH)
				form.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}

		public void mouseDragged(MouseEvent e) {
			if (form.getExtendedState() != Frame.MAXIMIZED_BOTH) {
				form.setCursor(new Cursor(Cursor.MOVE_CURSOR));
				// Press at (8,8), drag at (3,10): the form moves 5 left and 2 down.
				form.setLocation(form.getLocation().x + (e.getX() - form.dragStartX), form.getLocation().y + (e.getY() - form.dragStartY));
			}

		}
	}
