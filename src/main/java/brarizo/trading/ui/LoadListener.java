package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the owning panel's loadOrders on each click of the Load button, starting a background load
 * of executed orders.
 */
class LoadListener implements ActionListener {
    final ExecutedOrdersPanel owner;

    LoadListener(ExecutedOrdersPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.loadOrders();
    }
}
