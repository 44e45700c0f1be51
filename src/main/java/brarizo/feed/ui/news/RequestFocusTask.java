package brarizo.feed.ui.news;

/**
 * Runnable queued by IndicesPanel.loadData that moves keyboard focus to the index table.
 */
class RequestFocusTask implements Runnable {
	final IndicesPanel owner;

	RequestFocusTask(IndicesPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.indexTable.getTable().requestFocus();
	}
}
