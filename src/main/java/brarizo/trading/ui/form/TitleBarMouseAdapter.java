/*
 * Mouse handler for the title area of a SkinnedForm. It shows a hand cursor while the pointer is
 * over the title, stores the press point for dragging, and turns a left double-click into a click
 * on the maximize button.
 */
package brarizo.trading.ui.form;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TitleBarMouseAdapter extends MouseAdapter {

	final boolean maximizable;
	final SkinnedForm form;

	TitleBarMouseAdapter(SkinnedForm frame, boolean maximizable) {
		this.form = frame;
		this.maximizable = maximizable;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (e.getClickCount() == 2) {
				// The double-click does nothing unless this form was built as maximizable and is
				// currently resizable.
				if (maximizable && form.isResizable()) {
					form.getBtnMax().doClick();
				}
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		form.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent event) {
		form.setCursor(Cursor.getDefaultCursor());
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Event coordinates are relative to the title component, so these store where in the title
		// the grab happened.
		form.X = event.getX();
		form.Y = event.getY();
	}
}
