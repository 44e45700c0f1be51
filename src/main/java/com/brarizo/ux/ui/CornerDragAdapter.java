/*
 * Resizes the form in both directions while its corner is dragged, adding the drag's x and y to
 * width and height and showing a south-east cursor; skipped when not resizable or maximized.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class CornerDragAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		CornerDragAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseDragged(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.setSize(form.getWidth() + e.getX(), form.getHeight() + e.getY());
				form.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
			}

		}
	}
