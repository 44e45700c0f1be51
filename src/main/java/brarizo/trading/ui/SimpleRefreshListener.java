/*
 * Action listener that resets the simple entry form through resetForm on every action event it
 * receives.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SimpleRefreshListener implements ActionListener {
    final UIEntryOrderSimple owner;

    SimpleRefreshListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.resetForm();
    }
}
