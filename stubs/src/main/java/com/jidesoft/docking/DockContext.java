package com.jidesoft.docking;

/**
 * Stand-in for the JIDE docking library's DockContext (not served by any registry): the initial
 * mode, side and index of a DockableFrame, and the side it is docked on now.
 */
public class DockContext {

	private int initMode;
	private int initSide;
	private int initIndex;
	private int currentDockSide;

	public int getInitMode() {
		return initMode;
	}

	public void setInitMode(int initMode) {
		this.initMode = initMode;
	}

	public int getInitSide() {
		return initSide;
	}

	public void setInitSide(int initSide) {
		this.initSide = initSide;
	}

	public int getInitIndex() {
		return initIndex;
	}

	public void setInitIndex(int initIndex) {
		this.initIndex = initIndex;
	}

	public int getCurrentDockSide() {
		return currentDockSide;
	}

	void setCurrentDockSide(int currentDockSide) {
		this.currentDockSide = currentDockSide;
	}
}
