/*
 * Passes a click on the cash ledger panel's Export button to exportToExcel, so the save dialog
 * opens on the event thread.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportCashLedgerListener implements ActionListener {
    final CashLedgerPanel panel;

    ExportCashLedgerListener(CashLedgerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.exportToExcel();
    }
}
