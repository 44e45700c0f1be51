/*
 * Runs on the Swing event thread after RefreshOrderTask finds an order outside the panel's
 * selection. It rewrites the buy and sell labels from the panel's current totals as "lots
 * (count)".
 */
package brarizo.trading.ui.speedorder;

class ClearSummaryLabelsTask implements Runnable {
   final RefreshOrderTask task;

    ClearSummaryLabelsTask(RefreshOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // It writes the same text as RefreshSummaryLabelsTask; no total is reset here.
        task.panel.buyAvgLabel.setText(task.panel.formatPrice(task.panel.buyLotTotal) + " (" + task.panel.formatPrice(task.panel.buyCountTotal) + ")");
        task.panel.sellAvgLabel.setText(task.panel.formatPrice(task.panel.sellLotTotal) + " (" + task.panel.formatPrice(task.panel.sellCountTotal) + ")");
    }
}
