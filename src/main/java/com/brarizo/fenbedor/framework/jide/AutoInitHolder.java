/*
 * Docking container that fills in its default children the first time it is added to the main
 * content, if it has none yet.
 */
package com.brarizo.fenbedor.framework.jide;

public abstract class AutoInitHolder extends DockingContainer {
	public AutoInitHolder(String windowId, String param) {
		super(windowId, param);
	}

	public AutoInitHolder(String windowId, String param, boolean isHidableOnInitPanel) {
		super(windowId, param, isHidableOnInitPanel);
	}

	public void addToMainContent() {
		if(children2.size() == 0) {
			setDefaultChildren();
		}
		super.addToMainContent();
	}
}
