/*
 * Stores the press point in the form's dragStartX/dragStartY, which the drag adapters subtract
 * from, but only while resizable and not maximized.
 */
package com.brarizo.ux.ui;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FramePressAdapter extends MouseAdapter {
		final JSkinFormTest form;
		FramePressAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mousePressed(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.dragStartX = e.getX();
				form.dragStartY = e.getY();
			}
		}
	}
