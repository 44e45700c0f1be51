/*
 * Click handler for the history panel's Search button. It disables the button, then runs a
 * SearchWorker on a new thread so the fetch stays off the event thread.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonListener implements ActionListener{

	final StockRankingHistoryPanel owner;

	SearchButtonListener(StockRankingHistoryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.searchButton.setEnabled(false);
		Thread thread = new Thread(new SearchWorker(this));
		thread.start();
		
	}
	
}
