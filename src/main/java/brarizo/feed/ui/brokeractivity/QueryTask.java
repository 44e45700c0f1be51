/*
 * Reads the panel's filters on the event thread, checks the date order and starts a QueryRunnable
 * worker for the fetch. Dates are formatted and trimmed, and an ALL selection for investor type or
 * board becomes %. Inputs are disabled and the broker code, name label and title are set before
 * the thread starts, so the worker reads the new code.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.Component;
import java.util.Date;

class QueryTask implements Runnable {

	final BrokerSummaryPanel panel;

	QueryTask(BrokerSummaryPanel panel) {
		this.panel = panel;
	}
	
	@Override 
	public void run() {
		try {
			final String brokerName = panel.brokerField.getText().trim().toUpperCase();
			final String dateFrom = BrokerSummaryPanel.DATE_FORMAT.format((Date) panel.fromDate.getValue()).trim();
			final String dateTo = BrokerSummaryPanel.DATE_FORMAT.format((Date) panel.toDate.getValue()).trim();
			// Each combo's selected index is used as a row position in its store, so combo and
			// store must list rows in the same order.
			String investorType = ((ActionMessage2) ((BrariZoContext) panel.windowManager).getFeedContext()
				.getStore(FeedConfigurator.INVESTOR_TYPE).getRow(panel.investorCombo.getSelectedIndex())).getValue();
			String board = ((ActionMessage2) ((BrariZoContext) panel.windowManager).getFeedContext()
				.getStore(FeedConfigurator.BOARD).getRow(panel.boardCombo.getSelectedIndex())).getValue();
			final long dFrom = ((Date) panel.fromDate.getValue()).getTime();
			final long dTo = ((Date) panel.toDate.getValue()).getTime();

			if (dTo < dFrom) {
				// A to date before the from date stops here; inputs were not yet disabled, so none
				// need re-enabling.
				AppUtils.showMessage("Aborted, please enter valid date parameter", (Component) null);
				return;
			}

			// ranges longer than five days are not restricted
			if ((dTo - dFrom) / (24 * 60 * 60 * 1000) > 5) {
			}

			final String investor = investorType.equals("ALL") ? "%" : investorType;
			board = board.equals("ALL") ? "%" : board;

			panel.setInputsEnabled(false);
			panel.brokerField.setText(brokerName);
			panel.brokerCode = brokerName;
			panel.brokerNameLabel.setText(panel.findBrokerName(brokerName));
			panel.setTitle("Buy/Sell Stock Summary on " + panel.brokerCode);
			(new Thread(new QueryRunnable(this, dateFrom, dateTo, investor, board))).start();

		} catch (Exception ex) {
			// Any exception before the thread starts re-enables the inputs here, since no
			// ResetInputsTask will follow.
			ex.printStackTrace();
			AppUtils.showMessage("failed, please try again", (Component) null);
			panel.setInputsEnabled(true);
		}
	}
}
