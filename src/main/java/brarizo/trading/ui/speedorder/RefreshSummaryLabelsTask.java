/*
 * Rewrites the buy and sell summary labels on the event thread from the panel's lot and count
 * totals, each shown as "lots (count)" through formatPrice.
 */
package brarizo.trading.ui.speedorder;

class RefreshSummaryLabelsTask implements Runnable {
    final RefreshOrderTask task;

    RefreshSummaryLabelsTask(RefreshOrderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Totals are read from the panel when this runs, not when the task was created.
        this.task.panel.buyAvgLabel.setText(this.task.panel.formatPrice(this.task.panel.buyLotTotal) + " (" + this.task.panel.formatPrice(this.task.panel.buyCountTotal) + ")");
        this.task.panel.sellAvgLabel.setText(this.task.panel.formatPrice(this.task.panel.sellLotTotal) + " (" + this.task.panel.formatPrice(this.task.panel.sellCountTotal) + ")");
    }
}
