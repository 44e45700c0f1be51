/*
 * Stores the press point in the form's dragStartX/dragStartY for the top-edge drag, but only while
 * resizable and not maximized.
 */
package com.brarizo.ux.ui;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TopEdgePressAdapter extends MouseAdapter {
		final JSkinFormTest form;
		TopEdgePressAdapter(JSkinFormTest form) {
			this.form = form;
		}

		public void mousePressed(MouseEvent e) {
			if (form.isResizable() && (form.getExtendedState() != Frame.MAXIMIZED_BOTH)) {
				form.dragStartX = e.getX();
				form.dragStartY = e.getY();
			}
		}
	}
