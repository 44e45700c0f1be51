package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * Stand-in for the JIDE docking library's DockableFrame (not served by any registry): a panel
 * with a key, titles, a content pane and a DockContext. DockingManager shows it as a tab of the
 * side its context names and runs its close action when the tab is closed.
 */
public class DockableFrame extends JPanel {

	private final String key;
	private String title;
	private String tabTitle;
	private Icon frameIcon;
	private final JPanel contentPane = new JPanel(new BorderLayout());
	private final DockContext context = new DockContext();
	private Action closeAction;
	private int dockedWidth;
	private int dockedHeight;
	private boolean showGripper;
	private boolean rearrangable;

	public DockableFrame(String key, Icon frameIcon) {
		super(new BorderLayout());
		this.key = key;
		this.title = key;
		this.tabTitle = key;
		this.frameIcon = frameIcon;
		add(contentPane, BorderLayout.CENTER);
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
		firePropertyChange("tabTitle", null, tabTitle);
	}

	public Icon getFrameIcon() {
		return frameIcon;
	}

	public void setFrameIcon(Icon frameIcon) {
		this.frameIcon = frameIcon;
	}

	public Container getContentPane() {
		return contentPane;
	}

	public DockContext getContext() {
		return context;
	}

	public int getInitSide() {
		return context.getInitSide();
	}

	public void setInitSide(int side) {
		context.setInitSide(side);
	}

	public Action getCloseAction() {
		return closeAction;
	}

	public void setCloseAction(Action closeAction) {
		this.closeAction = closeAction;
	}

	public int getDockedWidth() {
		return dockedWidth;
	}

	public void setDockedWidth(int dockedWidth) {
		this.dockedWidth = dockedWidth;
	}

	public int getDockedHeight() {
		return dockedHeight;
	}

	public void setDockedHeight(int dockedHeight) {
		this.dockedHeight = dockedHeight;
	}

	public void setShowGripper(boolean showGripper) {
		this.showGripper = showGripper;
	}

	public void setRearrangable(boolean rearrangable) {
		this.rearrangable = rearrangable;
	}
}
