/*
 * Listener on the View button that calls the panel's search, which reads the combos and may start
 * loading.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonListener implements ActionListener {
    final PortfolioPanel3 owner;

    SearchButtonListener(PortfolioPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.search();
    }
}
