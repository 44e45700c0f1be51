/*
 * Resets the margin form through resetForm whenever the bound control fires.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginRefreshListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginRefreshListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.resetForm();
    }
}
