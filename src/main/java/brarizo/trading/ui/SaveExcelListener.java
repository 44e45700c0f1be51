package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the panel's saveToExcel when the save button is clicked, the same export the popup menu's
 * action starts.
 */
class SaveExcelListener implements ActionListener {
    final ExecutedOrdersPanel owner;

    SaveExcelListener(ExecutedOrdersPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.saveToExcel();
    }
}
