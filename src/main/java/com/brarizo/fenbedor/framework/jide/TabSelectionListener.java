/*
 * Keeps the tab manager's selectedHolder in step with the tabbed pane's selection by indexing
 * holders with the selected tab index.
 */
package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;

import com.jidesoft.swing.JideTabbedPane;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {
	final DockingTabManager owner;
	TabSelectionListener(DockingTabManager tabManager) {
		owner = tabManager;
	}

	public void stateChanged(ChangeEvent e) {
		((DockingTabManager)owner).logger.info((new StringBuilder()).append("stateChanged:").append(e.getSource()).toString());
		if(e.getSource() instanceof JTabbedPane) {
			// The cast assumes any JTabbedPane source is a JideTabbedPane.
			JideTabbedPane pane = (JideTabbedPane)e.getSource();
			// With no selected component the holder is cleared. An index beyond holders leaves the
			// previous holder in place, for example index 3 with two holders.
			if(pane.getSelectedComponent() != null){
				if (((DockingTabManager)owner).holders.size() > pane.getSelectedIndex()) {
					((DockingTabManager)owner).selectedHolder = (AbstractWindow)((DockingTabManager)owner).holders.get(pane.getSelectedIndex());
				}
			}else {
				System.out.println((new StringBuilder()).append("Selected paneNo : ").append(pane.getSelectedIndex()).append(" null: with.size_tab.").append(((DockingTabManager)owner).holders.size()).toString());
				((DockingTabManager)owner).selectedHolder = null;
			}
		}
	}
}
