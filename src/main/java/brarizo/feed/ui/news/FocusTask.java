/*
 * Gives keyboard focus to the News tab's inner table when run.
 */
package brarizo.feed.ui.news;

class FocusTask implements Runnable {
	
	final NewsPanel owner;
	
	FocusTask(NewsPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.newsTable.getTable().requestFocus();
	}
}
