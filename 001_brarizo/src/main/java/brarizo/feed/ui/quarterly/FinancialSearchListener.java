package brarizo.feed.ui.quarterly;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinancialSearchListener implements ActionListener {
	final FinancialReportPanel panel;

	FinancialSearchListener(FinancialReportPanel finreport) {
		panel = finreport;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Disables Search, then starts QuarterDataLoader on its own thread so the event thread is
		// not held.
		panel.searchButton.setEnabled(false);
		(new Thread(new QuarterDataLoader(this))).start();
	}
}
