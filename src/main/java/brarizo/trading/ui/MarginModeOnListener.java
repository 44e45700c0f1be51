/*
 * Switches the margin form's split inputs to value mode, enabling the split value field and random
 * check and disabling split lot, the inverse of MarginModeOffListener.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginModeOnListener implements ActionListener {
    final UIEntryOrderMargin owner;

    MarginModeOnListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.splitValue.setEnabled(true);
        this.owner.splitLot.setEnabled(false);
        this.owner.randomCheck.setEnabled(true);
    }
}
