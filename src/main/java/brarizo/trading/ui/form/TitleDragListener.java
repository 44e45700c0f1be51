/*
 * Moves a SkinnedForm while its title is dragged, using the press point that TitleBarMouseAdapter
 * stored in X and Y. While the window is fully maximized it neither moves it nor changes the
 * cursor.
 */
package brarizo.trading.ui.form;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JFrame;

class TitleDragListener extends MouseMotionAdapter {
	final SkinnedForm form;

	TitleDragListener(SkinnedForm f) {
		form=f;
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		if (form.getExtendedState() != JFrame.MAXIMIZED_BOTH) {
			form.setCursor(new Cursor(Cursor.HAND_CURSOR));
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		if (form.getExtendedState() != JFrame.MAXIMIZED_BOTH) {
			form.setCursor(new Cursor(Cursor.MOVE_CURSOR));
			// The pointer's offset from the press point is added to the window location. With the
			// window at (100,50), a press at (30,10) and a drag event at (45,12), the window moves
			// to (115,52).
			form.setLocation(form.getLocation().x + (event.getX() - form.X), form.getLocation().y
                    + (event.getY() - form.Y));
		}
	}
}
