/*
 * Gives keyboard focus to the monitoring panel's inner table; MonitoringOrderLPPanel.loadData
 * queues it on the Swing event thread.
 */
package brarizo.trading.ui.lporder;

class FocusTableRunnable implements Runnable {
    final MonitoringOrderLPPanel panel;

    FocusTableRunnable(MonitoringOrderLPPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.table.getTable().requestFocus();
    }
}
