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
		// The button stays disabled until ResetSearchButtonTask re-enables it, so searches cannot
		// overlap.
		owner.searchButton.setEnabled(false);
		// Runs the query off the event thread.
		Thread th1 = new Thread(new SearchWorker(this));
		th1.start();
		
	}
	
}
