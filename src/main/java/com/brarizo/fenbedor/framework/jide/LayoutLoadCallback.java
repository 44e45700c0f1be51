/*
 * Load callback that DockingContainer.createForm sets on its docking manager; its load method does
 * nothing, so loading a layout runs no extra step.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.utils.PersistenceUtilsCallback.Load;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class LayoutLoadCallback implements Load {
	final DockingContainer container;
	
	LayoutLoadCallback(DockingContainer container) {
		this.container = container;
	}
	
	public void load(Document doc, Element element, Object userObject) {
	}
};
