/*
 * Exposes a skinned settings panel with its enabled flag and show and hide hooks.
 */
package fenbedor.chart.api;

import brarizo.skin.ui.JSkinPnl;

public interface ChartPanelHost {
	public JSkinPnl getSkinPanel();
	public boolean isEnabled();
	public void show();
	public void hide();
}
