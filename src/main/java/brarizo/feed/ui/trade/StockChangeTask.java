/*
 * Moves the owning summary panel to a new stock. It drops the old feed subscriptions, points both
 * table filters at the new code, subscribes the new keys and refetches the summary. Finally it
 * queues field and title updates on the event thread. The trade key has the form TYPE_TP|code#RG
 * and the history key TYPE_TH|code.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

import javax.swing.SwingUtilities;

import com.brarizo.ux.ui.FilterRule;

class StockChangeTask implements Runnable {
	StockChangeTask(TimeTradeSummaryPanel owner, String stockCode) {
		this.owner = owner;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		// The unsubscribe keys are built from the old code, so this must run before stockCode is
		// replaced. An empty old code skips it.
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
		// The subscribe keys below read owner.stockCode, so it has to hold the new code first.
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
		// Widget changes go through invokeLater rather than being made directly in this task.
		SwingUtilities.invokeLater(new StockChangeUiTask(this));
	}

	final TimeTradeSummaryPanel owner;
	final String stockCode;
}
