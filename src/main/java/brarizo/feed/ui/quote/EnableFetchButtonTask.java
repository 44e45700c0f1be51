/*
 * Re-enables the owning panel's view button. FetchMoreTask queues it on the Swing event thread
 * when a page fetch ends.
 */
package brarizo.feed.ui.quote;

class EnableFetchButtonTask implements Runnable {
    final FetchMoreTask fetchTask;

    EnableFetchButtonTask(FetchMoreTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        this.fetchTask.owner.viewButton.setEnabled(true);
    }
}
