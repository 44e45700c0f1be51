/*
 * Queued by BrokerListPanel.loadData to give the inner table keyboard focus.
 */
package brarizo.feed.ui.broker;

class FocusTableTask implements Runnable {
    final BrokerListPanel panel;

    FocusTableTask(BrokerListPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.brokerTable.getTable().requestFocus();
    }
}
