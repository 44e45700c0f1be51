/*
 * Gives keyboard focus to the corp-action grid's table; loadData queues it on the event thread.
 */
package brarizo.feed.ui.market;

class FocusTableTask implements Runnable {
	final CorpActionPanel owner;

	FocusTableTask(CorpActionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.dataGrid.getTable().requestFocus();
	}
}
