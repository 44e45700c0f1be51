/*
 * Close action for the tab manager's tabbed pane. It maps the clicked tab component back to its
 * holder by name and disposes that holder.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.docking.DockableHolderPanel;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

class TabCloseAction implements Action {
	final DockingTabManager owner;
	TabCloseAction(DockingTabManager tabManager) {
		owner = tabManager;
	}

	/**
	 * The holder is found by the component's name, which must equal the holder's getName. Docked
	 * panels are disposed at once. Desktop tabs are disposed only after the user answers YES.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() instanceof DockableHolderPanel) {
			DockableHolderPanel	p = (DockableHolderPanel)e.getSource();
			// findHolderByName compares against each holder's getName, so a panel whose name
			// differs from its holder's is only logged.
			AbstractWindow holder = owner.findHolderByName(p.getName());
			if(holder != null){
				((DockingTabManager)owner).eventLogger.info((new StringBuilder()).append("clicked ").append(p.getName()).toString());		
				holder.dispose();
			}else{
				((DockingTabManager)owner).logger.info((new StringBuilder()).append("cannot found holder by name ").append(p.getName()).toString());
			}
		} else 	if(e.getSource() instanceof JDesktopPane) {
			JDesktopPane	p = (JDesktopPane)e.getSource();
			AbstractWindow holder = owner.findHolderByName(p.getName());
			if(holder != null){
				// The dialog is parented on the manager's frame; any answer other than YES leaves
				// the desktop open.
				int confirmed = AppUtils.confirmChoice(((DockingTabManager)owner).skinForm, "Confirm", "Are You Sure Want To Close ?", JOptionPane.INFORMATION_MESSAGE);
				if(confirmed == JOptionPane.YES_OPTION ){
					((DockingTabManager)owner).eventLogger.info((new StringBuilder()).append("clicked ").append(p.getName()).toString());		
					// When the holder is a DesktopLayoutHolder, its dispose closes the child
					// frames, deletes the layout file and removes the tab.
					holder.dispose();
				}
			}else{
				((DockingTabManager)owner).logger.info((new StringBuilder()).append("cannot found desktop by name ").append(p.getName()).toString());
			}
		}else{
			((DockingTabManager)owner).logger.info("not found");		
		}
	}
	/**
	 * getValue returns one fixed string for every key. putValue, listener registration and
	 * setEnabled store nothing, and isEnabled is always true.
	 */
	public Object getValue(String key) {
		return "testClose";
	}

	public boolean isEnabled() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		
	}

	public void putValue(String key, Object value) {
		
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		
	}

	public void setEnabled(boolean b) {
		
	}
}
