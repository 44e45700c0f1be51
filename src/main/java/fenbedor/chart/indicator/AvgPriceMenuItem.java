/*
 * Puts the average-price line behind a checkbox menu item instead of an options panel;
 * initComponents builds only the menu item and wires it to MenuItemListener, which reads and flips
 * the package-visible indicator and enabled fields.
 */
package fenbedor.chart.indicator;

import javax.swing.JCheckBoxMenuItem;

import fenbedor.chart.api.ChartContext;
import fenbedor.chart.core.ChartToggleItem;

public class AvgPriceMenuItem extends ChartToggleItem {
    AvgPriceIndicator indicator = null;
    boolean enabled = false;

    public AvgPriceMenuItem(ChartContext owner) {
		super(owner,"Avg Price");
        indicator = new AvgPriceIndicator(this.owner,"Avg Price", "");
    }


    @Override
    protected void initComponents() {
        menuItem = new JCheckBoxMenuItem(title);
        menuItem.addActionListener(new MenuItemListener(this));
    }
}
