/*
 * Re-enables the Retrieve button of the SearchTask's panel and notifies the panel's filter
 * listeners.
 */
package brarizo.trading.ui;

class RefreshTask implements Runnable {

    final SearchTask owner;

    RefreshTask(SearchTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.panel.retrieveButton.setEnabled(true);
        owner.panel.filters.notifyListeners();
    }
}
