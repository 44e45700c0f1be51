/*
 * Moves the window while its icon label is dragged. It uses the press offset that
 * DragStartListener stored in the window.
 */
package com.brarizo.ux.app;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragMoveListener extends MouseMotionAdapter
{

	final BaseWindow window;

	DragMoveListener(BaseWindow w) {
		window = w;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Example: pressed at (10,5) and now dragged at (14,9), the form moves by (4,4). The label
		// moves with the form, so the pointer stays on the same spot of the label.
		window.skinForm.setLocation(window.skinForm.getLocation().x + (e.getX() - window.dragX),
				window.skinForm.getLocation().y + (e.getY() - window.dragY));
	}
}
