/*
 * Tabbed-pane customizer that DockingContainer.createForm sets on its docking manager; it places
 * the tabs at the top for every tabbed pane it is given.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.docking.DockingManager.TabbedPaneCustomizer;
import com.jidesoft.swing.JideTabbedPane;

class TabPlacementCustomizer implements TabbedPaneCustomizer {
	final DockingContainer container;
	
	TabPlacementCustomizer(DockingContainer container) {
		this.container = container;
	}
	
	public void customize(JideTabbedPane tabbedPane) {
		tabbedPane.setTabPlacement(JideTabbedPane.TOP);
	}
}
