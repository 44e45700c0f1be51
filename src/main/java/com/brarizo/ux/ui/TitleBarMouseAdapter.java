/*
 * Mouse handling for an area the form is dragged by: hand cursor on enter, default cursor on exit,
 * and every press stored in dragStartX/dragStartY, even when maximized. A left double-click clicks
 * the maximize button when allowed and the form is resizable, so the toggle runs through that
 * button's listeners.
 */
package com.brarizo.ux.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TitleBarMouseAdapter extends MouseAdapter {
		final JSkinFormTest form;

		final boolean allowDoubleClickMaximize;

		TitleBarMouseAdapter(JSkinFormTest form, boolean allowDoubleClickMaximize) {
			this.form = form;
			this.allowDoubleClickMaximize = allowDoubleClickMaximize;
		}

		public void mouseClicked(MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && allowDoubleClickMaximize && form.isResizable()) {
				form.maximizeButton.doClick();
			}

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
