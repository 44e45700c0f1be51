/*
 * Keeps the sending choice in step with the basket checkbox: each event selects option 1 of the
 * sending list when the box is checked and option 0 when it is cleared.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginCheckboxListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginCheckboxListener(final UIEntryOrderMargin marginOwner) {
        this.margin = marginOwner;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        if (this.margin.basketCheck.isSelected()) {
            this.margin.sendingInput.setSelectedIndex(1);
        }
        else {
            this.margin.sendingInput.setSelectedIndex(0);
        }
    }
}
