/*
 * Runnable posted to the Swing event thread after a history search; it re-enables the search
 * button, reached through worker, listener and panel.
 */
package brarizo.feed.ui.brokeractivity;

class ResetSearchButtonTask implements Runnable{
	final SearchWorker owner;

	ResetSearchButtonTask(SearchWorker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.owner.searchButton.setEnabled(true);
		
	}
	
}
