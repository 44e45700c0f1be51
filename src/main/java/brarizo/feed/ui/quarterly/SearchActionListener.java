/*
 * Validates the corporate action date range and, when it is valid, starts a
 * CorporateActionSearchTask thread with the text of both dates.
 */
package brarizo.feed.ui.quarterly;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchActionListener implements ActionListener {
		final CorporateActionPanel panel;

		SearchActionListener(CorporateActionPanel panel) {
			this.panel = panel;
		}

		@Override
		public void actionPerformed(ActionEvent actionevent) {
			// validateDates has already shown its message, and the button stays enabled.
			if (!panel.validateDates()) {
				return;
			} else {
				String StartDate = panel.fromDate.getFormattedTextField().getText();
				String EndDate = panel.toDate.getFormattedTextField().getText();
				panel.log.info("search corporate action " + StartDate + " to " + EndDate);
				// Disabled before the thread starts, so clicks are ignored while this search runs;
				// the task enables it again.
				panel.searchButton.setEnabled(false);
				(new Thread(new CorporateActionSearchTask(this, StartDate, EndDate))).start();
				return;
			}
		}
	}
