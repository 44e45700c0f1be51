/*
 * Supplies the Swing menu item through which a chart feature is offered.
 */
package fenbedor.chart.api;

import javax.swing.JMenuItem;

public interface MenuProvider {
	public JMenuItem getMenuItem();
}
