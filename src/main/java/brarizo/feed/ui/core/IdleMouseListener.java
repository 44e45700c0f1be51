/*
 * Mouse listener holding a draggable form. Its press handler is empty, so presses have no effect.
 */
package brarizo.feed.ui.core;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IdleMouseListener extends MouseAdapter {
	final DraggableForm owner;
	
	IdleMouseListener(DraggableForm owner)
	{
		super();
     	this.owner = owner;
	}
	
	public void mousePressed(MouseEvent mouseevent)
	{
	}

}
