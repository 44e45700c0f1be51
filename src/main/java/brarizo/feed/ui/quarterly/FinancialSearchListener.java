/*
 * Handles Search clicks in FinancialReportPanel by disabling the button and running a
 * QuarterDataLoader on a new thread; the loader receives this listener and through it the panel.
 */
package brarizo.feed.ui.quarterly;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinancialSearchListener implements ActionListener {
	final FinancialReportPanel owner;

	FinancialSearchListener(FinancialReportPanel finreport) {
		owner = finreport;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		owner.searchButton.setEnabled(false);
		(new Thread(new QuarterDataLoader(this))).start();
	}
}
