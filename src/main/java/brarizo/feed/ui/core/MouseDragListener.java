/*
 * Mouse-motion listener whose drag handler is empty, so adding it has no effect on dragging the
 * owner form.
 */
package brarizo.feed.ui.core;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseDragListener extends MouseMotionAdapter {

	final DraggableForm owner;

	MouseDragListener(DraggableForm owner) {
		this.owner = owner;
	}

	@Override
	public void mouseDragged(final MouseEvent me) {
		// drag events are ignored
	}
}
