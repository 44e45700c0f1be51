/*
 * Turns the cash ledger Show button back on; CashLedgerFetchTask queues it on the event thread
 * after each fetch.
 */
package brarizo.trading.ui.report;

class ShowButtonEnabler implements Runnable {
    final CashLedgerFetchTask task;

    ShowButtonEnabler(CashLedgerFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.panel.showButton.setEnabled(true);
    }
}
