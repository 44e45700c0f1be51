/*
 * Shows the south-resize cursor while the pointer is over the watched component and restores the
 * default cursor on exit, but only while the form is resizable and not maximized in both
 * directions.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BottomEdgeHoverAdapter extends MouseAdapter {
		final JSkinFormTest form;
		BottomEdgeHoverAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mouseEntered(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.setCursor(new Cursor(Cursor.S_RESIZE_CURSOR));
			}
		}

		public void mouseExited(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.setCursor(Cursor.getDefaultCursor());
			}
		}
	}
