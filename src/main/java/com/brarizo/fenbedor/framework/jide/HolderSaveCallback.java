/*
 * JIDE persistence save callback that keeps a reference to one docking container for its save
 * hook.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.utils.PersistenceUtilsCallback;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class HolderSaveCallback implements PersistenceUtilsCallback.Save {
	final DockingContainer holder;
	HolderSaveCallback(DockingContainer param) {
		holder = param;
	}
	@Override
	public void save(Document doc, Element dockElement,
			Object dockableObject) {
		
	}

}
