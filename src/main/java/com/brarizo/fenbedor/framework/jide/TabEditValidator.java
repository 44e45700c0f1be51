/*
 * Tab title editing rule for the tab manager: the holder at the tab index in holders decides. Tabs
 * whose holder is an AutoInitHolder can neither start editing nor accept a new title.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.swing.TabEditingValidator;

import java.awt.event.MouseEvent;

import com.brarizo.ux.app.AbstractWindow;

class TabEditValidator implements TabEditingValidator {
	final DockingTabManager owner;
    TabEditValidator(DockingTabManager tabManager) {
    	owner = tabManager;
    }
  	public boolean shouldStartEdit (int tabIndex, MouseEvent e) {
		// tabIndex is used directly on holders, so the list must stay aligned with the tabs.
		AbstractWindow holder = (AbstractWindow)owner.holders.get (tabIndex);
		if (holder instanceof AutoInitHolder)
			return false;
		return true;
	}
  
  	public boolean isValid (int tabIndex, String title) {
  	
		AbstractWindow holder = (AbstractWindow)owner.holders.get (tabIndex);
		if (holder instanceof AutoInitHolder)
			return false;
		return true;
	}
  
  	public boolean alertIfInvalid (int tabIndex, String title) {
  		return true;
	}
}
