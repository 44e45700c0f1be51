/*
 * Moves the owning split pane's editor caret to position 0, so the article shows from its top.
 */
package brarizo.feed.ui.news;

class CaretResetTask implements Runnable {
	
	final ArticleClickListener listener;
	
	CaretResetTask(ArticleClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.pane.editor.setCaretPosition(0);
	}
}
