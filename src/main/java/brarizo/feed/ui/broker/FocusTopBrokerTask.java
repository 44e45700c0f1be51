/*
 * Queued by TopBrokerPanel.loadData to request focus for the broker table component.
 */
package brarizo.feed.ui.broker;

class FocusTopBrokerTask implements Runnable {
    final TopBrokerPanel panel;

    FocusTopBrokerTask(TopBrokerPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.brokerTable.requestFocus();
    }
}
