/*
 * Toggles the average-price indicator each time its menu item fires.
 */
package fenbedor.chart.indicator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuItemListener implements ActionListener {
    final AvgPriceMenuItem owner;
    MenuItemListener(AvgPriceMenuItem owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!owner.enabled) {
            owner.indicator.render();
        } else {
            owner.indicator.reset();
        }
        // The flag flips after the render or reset, and the checkbox is then set to match it, so
        // the tick follows the indicator's state.
        owner.enabled = !owner.enabled;
        owner.menuItem.setSelected(owner.enabled);
    }
}
