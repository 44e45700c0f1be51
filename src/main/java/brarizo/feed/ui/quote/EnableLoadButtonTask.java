/*
 * Re-enables the owning panel's view button. LoadStockTask queues it on the event thread after
 * each lookup, even one that failed.
 */
package brarizo.feed.ui.quote;

class EnableLoadButtonTask implements Runnable {
    final LoadStockTask loadTask;

    EnableLoadButtonTask(LoadStockTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        this.loadTask.owner.viewButton.setEnabled(true);
    }
}
