package brarizo.trading.ui.speedorder;

class EnableButtonTask implements Runnable {
    final StockLoadTask task;

    EnableButtonTask(StockLoadTask stockloadtask) {
        task = stockloadtask;
    }

    /**
     * Queued by StockLoadTask after orders, subscription and limits are handled.
     */
    public void run() {
        task.owner.refreshButton.setEnabled(true);
    }
}
