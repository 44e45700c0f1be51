/*
 * Re-enables the refresh button of the panel that owns the given StockLoadTask; StockLoadTask
 * queues this task as its last step.
 */
package brarizo.trading.ui.speedorder;

class EnableButtonTask implements Runnable {
    final StockLoadTask task;

    EnableButtonTask(StockLoadTask task) {
        this.task = task;
    }

    public void run() {
        task.owner.refreshButton.setEnabled(true);
    }
}
