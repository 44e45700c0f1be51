package com.jidesoft.docking;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Stand-in for the JIDE docking library's DockableHolderPanel (not served by any registry): the
 * panel whose DockingManager lays the added frames out inside it.
 */
public class DockableHolderPanel extends JPanel {

	private final JFrame frame;
	private final DockingManager dockingManager;

	public DockableHolderPanel(JFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		this.dockingManager = new DockingManager(this);
	}

	public JFrame getFrame() {
		return frame;
	}

	public DockingManager getDockingManager() {
		return dockingManager;
	}
}
