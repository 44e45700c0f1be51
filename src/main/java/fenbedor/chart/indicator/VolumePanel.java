/*
 * Offers volume as a checkbox menu item instead of a settings form, and turns it on at
 * construction.
 */
package fenbedor.chart.indicator;

import javax.swing.JCheckBoxMenuItem;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;

public class VolumePanel extends ChartToggleItem {
	VolumeIndicator volumeIndicator = null;
	/**
	 * Whether the volume series is currently on the plot; read and flipped by
	 * VolumeToggleListener.
	 */
	boolean visible = false;		

	public VolumePanel(ChartContext owner) {
		super(owner, "Volume");
		volumeIndicator = new VolumeIndicator(this.owner, "VOLUME", "");
		// Runs after volumeIndicator is assigned, because the click fires the listener, which
		// renders the indicator and sets visible to true.
		menuItem.doClick();
	}
	
	@Override
	protected void initComponents() {
		// Replaces the inherited item with a checkbox wired to VolumeToggleListener, without
		// calling the inherited setup.
		menuItem = new JCheckBoxMenuItem(title);
		menuItem.addActionListener(new VolumeToggleListener(this));
	}

}
