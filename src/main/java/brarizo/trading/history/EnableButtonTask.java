/*
 * Re-enables showButton after AccountHistoryLoader finishes, and is queued by it on the event
 * thread.
 */
package brarizo.trading.history;

class EnableButtonTask implements Runnable {
    final AccountHistoryLoader loader;

    EnableButtonTask(AccountHistoryLoader loader) {
	this.loader = loader;
    }
    @Override
    public void run() {
	try {
	    loader.listener.form.showButton.setEnabled(true);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
