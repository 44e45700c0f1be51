/*
 * Shows a single JDesktopPane filling its holder in place of docked children. createContent builds
 * the pane and createForm places it. createFrame always returns null, so nothing is docked here.
 */
package brarizo.application.layout;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;

public class DesktopPaneLayout extends DockingContainer {

	/**
	 * This field is null until createContent runs.
	 */
	private JDesktopPane desktop;

	public DesktopPaneLayout(String title, String priv) {
		super(title, priv);
	}

	@Override
	public void setDefaultChildren() {
	}

	@Override
	public DockableChild createFrame(String type, String id,
			boolean multiChild, Integer index, int side, int width, int height) {
		return null;
	}

	@Override
	protected void createContent() {
		desktop = new JDesktopPane();
		desktop.setToolTipText(getTitle());
	}

	/**
	 * The holder the tab shows is built here, after createContent, so the desktop goes into it now.
	 */
	@Override
	protected void createForm() {
		super.createForm();
		holder.add(desktop, BorderLayout.CENTER);
	}

	@Override
	public void initComponents() {
	}

	@Override
	public void loadData() {
	}

}
