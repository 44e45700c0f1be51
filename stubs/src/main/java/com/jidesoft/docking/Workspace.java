package com.jidesoft.docking;

/**
 * Stand-in for the JIDE docking library's Workspace (not served by any registry). The plain
 * layout of DockingManager has no separate workspace area; only the flag is kept.
 */
public class Workspace {

	private boolean acceptDockableFrame;

	public void setAcceptDockableFrame(boolean acceptDockableFrame) {
		this.acceptDockableFrame = acceptDockableFrame;
	}
}
