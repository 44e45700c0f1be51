/*
 * Points the owning summary panel at another stock. It unsubscribes the old trade and history
 * keys, sets the new code on both table filters, subscribes TYPE_TP|code#RG and TYPE_TH|code, and
 * refetches the summary. Finally it posts the field and title refresh to the event thread.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

import javax.swing.SwingUtilities;

import com.brarizo.ux.ui.FilterRule;

class StockSwitchTask implements Runnable {
	StockSwitchTask(TimeTradeSummaryPanel owner, String stockCode) {
		this.owner = owner;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		// Runs only when a code was already set, and must come before stockCode is replaced, since
		// the keys are built from the old code.
		if (owner.stockCode.length() > 0) {
			((BrariZoContext) owner.windowManager).getFeedContext()
					.unsubscribe(FeedManager.TYPE_TP,
							(new StringBuilder(
									String.valueOf(FeedManager.TYPE_TP)))
									.append(
											"|" + owner.stockCode + "#"
													+ "RG").toString(), true);
			((BrariZoContext) owner.windowManager).getFeedContext()
					.unsubscribe(FeedManager.TYPE_TH,
							(new StringBuilder(
									String.valueOf(FeedManager.TYPE_TH)))
									.append("|" + owner.stockCode).toString(),
							true);
		}
		// The new code must be in place before the subscribe keys below are built from
		// owner.stockCode.
		owner.stockCode = stockCode;
		((FilterRule) owner.summaryModel.getFilterValue("stock"))
				.setValue(stockCode);
		owner.summaryModel.notifyListeners();
		((FilterRule) owner.tradeModel.getFilterValue("stock"))
				.setValue(stockCode);
		owner.tradeModel.notifyListeners();
		((BrariZoContext) owner.windowManager).getFeedContext().subscribe(
				FeedManager.TYPE_TP,
				(new StringBuilder(String.valueOf(FeedManager.TYPE_TP)))
						.append("|" + owner.stockCode + "#" + "RG").toString(),
				true);
		((BrariZoContext) owner.windowManager).getFeedContext().subscribe(
				FeedManager.TYPE_TH,
				(new StringBuilder(String.valueOf(FeedManager.TYPE_TH)))
						.append("|" + owner.stockCode).toString(), true);
		owner.fetchStockSummary();
		SwingUtilities.invokeLater(new StockSwitchUiTask(this));
	}

	final TimeTradeSummaryPanel owner;
	final String stockCode;
}
