package com.brarizo.fenbedor.framework.jide;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Close action of a DockableChild's frame. The child's container disposes it through
 * onFrameClosed; a child that is not docked anywhere is disposed directly.
 */
class CloseHandler extends AbstractAction {
	final DockableChild child;
	final String frameKey;

	CloseHandler(DockableChild child, String frameKey) {
		this.child = child;
		this.frameKey = frameKey;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DockingContainer parent = child.getParentDocking();
		if (parent != null) {
			parent.onFrameClosed(frameKey);
		} else {
			child.dispose();
		}
	}
}
