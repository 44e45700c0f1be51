/*
 * Grows or shrinks the form's height while its bottom edge is dragged, by adding the drag's y to
 * the height and showing a south-resize cursor; skipped when the form cannot resize or is
 * maximized.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BottomEdgeDragAdapter extends MouseMotionAdapter {
		final JSkinFormTest form;
		BottomEdgeDragAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseDragged(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.setSize(form.getWidth(), form.getHeight() + e.getY());
				form.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
			}

		}
	}
