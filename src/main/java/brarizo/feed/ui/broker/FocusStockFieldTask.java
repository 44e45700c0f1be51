/*
 * Queued by BrokerSummaryPanel.loadData so the stock field takes keyboard focus on the event
 * thread.
 */
package brarizo.feed.ui.broker;

class FocusStockFieldTask implements Runnable {
    final BrokerSummaryPanel panel;

    FocusStockFieldTask(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.stockField.requestFocus();
    }
}
