/*
 * When run, gives keyboard focus to the news viewer's editor pane.
 */
package brarizo.feed.ui.core;

class NewsFocusRunnable implements Runnable{
	final NewsViewer owner;
	NewsFocusRunnable(NewsViewer owner){
		this.owner=owner;
	}
	public void run() {
		owner.editorPane.requestFocus();
	}
}
