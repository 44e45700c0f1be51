/*
 * Hands each action event to the owning summary panel's loadStock and ignores the event's
 * contents.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoadStockListener implements ActionListener {
    LoadStockListener(TimeTradeSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        owner.loadStock();
    }

    final TimeTradeSummaryPanel owner;
}
