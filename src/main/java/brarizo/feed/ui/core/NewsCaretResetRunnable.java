/*
 * When run, moves the news editor's caret to position 0 so the text shows from the top.
 */
package brarizo.feed.ui.core;

class NewsCaretResetRunnable implements Runnable{

	final NewsViewer owner;
	NewsCaretResetRunnable(NewsViewer owner){
		this.owner=owner;
	}
	public void run() {
		owner.editorPane.setCaretPosition(0);	
	}	
}
