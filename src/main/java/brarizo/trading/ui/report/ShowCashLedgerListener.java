/*
 * Passes a Show click to loadLedger, which only starts the fetch thread, so the event thread is
 * not held during the request.
 */
package brarizo.trading.ui.report;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowCashLedgerListener implements ActionListener {
    final CashLedgerPanel panel;

    ShowCashLedgerListener(CashLedgerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        panel.loadLedger();
    }
}
