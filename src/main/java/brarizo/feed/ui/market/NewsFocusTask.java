/*
 * Gives keyboard focus to the table inside the news panel's table component when run.
 */
package brarizo.feed.ui.market;

class NewsFocusTask implements Runnable {

	final NewsPanel panel;
	
	NewsFocusTask(NewsPanel newsPanel) {
        this.panel = newsPanel;
    }

	@Override
	public void run() {        
		panel.newsTable.getTable().requestFocus();        
    }
}
