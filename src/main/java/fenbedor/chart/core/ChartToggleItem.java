/*
 * Gives a chart option a checkbox menu entry, an OK/Cancel options dialog and a flow-layout panel.
 * The constructor stores the title and owner before calling initComponents, which builds all three
 * parts and attaches a ToggleActionListener. That listener drives the onDisable and onEnable hooks
 * and the active flag from the dialog's result.
 */
package fenbedor.chart.core;

import brarizo.skin.ui.JSkinPnl;

import java.awt.FlowLayout;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.api.ChartPanelHost;
import fenbedor.chart.api.MenuProvider;

/**
 * Create menu items with toggle on/off
 */
public abstract class ChartToggleItem implements ChartPanelHost, MenuProvider {
	/**
	 * ToggleActionListener in the same package reads and writes menuItem, optionsDialog and active
	 * directly.
	 */
	public JCheckBoxMenuItem menuItem;
	protected String title;
	protected ChartContext owner;
	protected OkCancelDialog optionsDialog;
	protected JSkinPnl panel;
	/**
	 * Last confirmed on/off state, used to reset the checkbox when the dialog is cancelled.
	 */
	protected boolean active;

	public ChartToggleItem(ChartContext owner, String title) {
		this.title = title;
		this.owner = owner;
		// Must come after the title is set, since the dialog and menu item are built from it.
		initComponents();
	}

	protected void initComponents() {
		panel = new JSkinPnl(new FlowLayout());
		optionsDialog = new OkCancelDialog(title, this);
		menuItem = new JCheckBoxMenuItem(title);
		menuItem.addActionListener(new ToggleActionListener(this));
	}

	@Override
	public JMenuItem getMenuItem() {
		return menuItem;
	}

	@Override
	public JSkinPnl getSkinPanel() {
		return panel;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	// Additional method called on the toggle action
	//
	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
