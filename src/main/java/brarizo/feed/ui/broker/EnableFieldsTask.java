package brarizo.feed.ui.broker;

/**
 * Re-enables the search fields once the broker summary fetch has finished.
 */
class EnableFieldsTask implements Runnable {
    final BrokerSummaryPanel panel;

    EnableFieldsTask(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.setFieldsEnabled(true);
    }
}
