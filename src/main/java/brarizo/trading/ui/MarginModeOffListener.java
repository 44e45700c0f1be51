/*
 * Switches the margin form's split inputs to lot mode: the split value field and random check are
 * disabled and the split lot field is enabled, the reverse of MarginModeOnListener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginModeOffListener implements ActionListener {
    final UIEntryOrderMargin owner;

    MarginModeOffListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.splitValue.setEnabled(false);
        this.owner.splitLot.setEnabled(true);
        this.owner.randomCheck.setEnabled(false);
    }
}
