/*
 * Resizes the form from its left edge during a drag: the left edge follows the pointer's offset
 * from dragStartX, and the width is recomputed so the right edge stays where it was.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class FrameEastDragAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		FrameEastDragAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseDragged(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				// Right edge saved before the move: x=100, width 400 gives 500; dragging 20 left
				// gives x=80, width 420.
				int mainX = form.getLocation().x + form.getWidth();
				form.setLocation(form.getLocation().x + (e.getX() - form.dragStartX), form.getLocation().y);
				form.setSize(mainX - form.getLocation().x, form.getHeight());
				form.setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
			}
		}
	}
