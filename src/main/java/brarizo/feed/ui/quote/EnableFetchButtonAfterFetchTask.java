/*
 * Re-enables the View button on the Swing thread once FetchMoreTask2 has tried a fetch, which
 * allows the next page request.
 */
package brarizo.feed.ui.quote;

class EnableFetchButtonAfterFetchTask implements Runnable {
    final FetchMoreTask2 fetchTask;

    EnableFetchButtonAfterFetchTask(FetchMoreTask2 fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        fetchTask.screen.resetButton.setEnabled(true);
    }
}
