package com.jidesoft.docking.event;

import java.util.EventObject;

import com.jidesoft.docking.DockableFrame;

/**
 * Stand-in for the JIDE docking library's DockableFrameEvent (not served by any registry): its
 * source is the frame the event is about.
 */
public class DockableFrameEvent extends EventObject {

	public DockableFrameEvent(DockableFrame frame) {
		super(frame);
	}

	public DockableFrame getDockableFrame() {
		return (DockableFrame) getSource();
	}
}
