/*
 * Keeps the owner's sending combo in step with the basket check box each time the box fires an
 * action event, using the box's state at that moment.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ticking the basket box selects sending option 1; clearing it selects option 0.
 */
class EntryOrderSideToggleListener implements ActionListener {
    final UIEntryOrder owner;

    EntryOrderSideToggleListener(UIEntryOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Only index 0 or 1 is ever set here, so the sending combo needs at least two entries.
        if (this.owner.basketCheckBox.isSelected())
            this.owner.sendingCombo.setSelectedIndex(1);
        else
            this.owner.sendingCombo.setSelectedIndex(0);
    }
}
