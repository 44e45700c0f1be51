/*
 * Resizes the form from its top edge during a drag: the top edge follows the pointer's offset from
 * dragStartY, and the height is recomputed so the bottom edge stays fixed.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TopEdgeDragAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		TopEdgeDragAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseDragged(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				// Holds the bottom y: y=50, height 300 gives 350; dragging 10 up gives y=40,
				// height 310.
				int mainX = form.getLocation().y + form.getHeight();
				form.setLocation(form.getLocation().x, form.getLocation().y + (e.getY() - form.dragStartY));
				form.setSize(form.getWidth(), mainX - form.getLocation().y);
				form.setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
			}

		}
	}
