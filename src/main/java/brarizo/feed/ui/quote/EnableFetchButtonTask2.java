/*
 * Re-enables the View button on the Swing thread when FetchMoreTask2 skipped the fetch because the
 * stock code or order type was empty.
 */
package brarizo.feed.ui.quote;

class EnableFetchButtonTask2 implements Runnable {
    final FetchMoreTask2 fetchTask;

    EnableFetchButtonTask2(FetchMoreTask2 fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void run() {
        fetchTask.screen.resetButton.setEnabled(true);
    }
}
