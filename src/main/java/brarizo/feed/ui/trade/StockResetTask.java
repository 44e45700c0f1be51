/*
 * Switches the owning summary panel to a new stock and restarts its paging. It drops the old
 * subscriptions, sets pendingIndex to 0 and offset to pageSize, and points both filters at the new
 * code. It then subscribes the new keys and refetches the summary. Field and title updates are
 * queued on the event thread. Unlike the trade key, the new history key carries the paging bounds.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

import javax.swing.SwingUtilities;

import com.brarizo.ux.ui.FilterRule;

class StockResetTask implements Runnable {
	StockResetTask(TimeTradeSummaryPanel owner, String stockCode) {
		this.owner = owner;
		this.stockCode = stockCode;
	}

	@Override
	public void run() {
		// The unsubscribe keys use the old code, TYPE_TP|code#RG and TYPE_TH|code, so this runs
		// before stockCode is overwritten. An empty old code skips it.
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
		owner.stockCode = stockCode;
		// Paging must be reset before the history key is built, because the key embeds
		// pendingIndex and offset. For example, pageSize 50 gives TYPE_TH|code|0|50.
		owner.pendingIndex = 0;
		owner.offset = owner.pageSize;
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
						.append(
								"|" + owner.stockCode + "|"
										+ owner.pendingIndex + "|"
										+ owner.offset).toString(), true);
		owner.fetchStockSummary();
		owner.logger.info((new StringBuilder("fieldStockAction : ")).append(
				owner.pendingIndex).append(":").append(owner.pageSize)
				.toString());
		// The widget updates are deferred with invokeLater until after the feed calls above.
		SwingUtilities.invokeLater(new StockResetUiTask(this));
	}

	final TimeTradeSummaryPanel owner;
	final String stockCode;
}
