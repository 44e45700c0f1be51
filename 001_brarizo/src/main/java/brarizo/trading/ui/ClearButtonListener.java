package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Clear button resets the fields and filters of the owning panel.
 */
class ClearButtonListener implements ActionListener {
    final PortfolioPanel3 owner;

    ClearButtonListener(PortfolioPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.clearFields();
    }
}
