/*
 * Drops the TP subscription (with the #RG suffix) and the TH subscription for the stock code
 * captured at construction. Later changes to the summary panel's current code therefore do not
 * alter which keys are released.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

class UnsubscribeStockTask implements Runnable {
private final String stockCode;
private final TimeTradeSummaryPanel owner;

UnsubscribeStockTask(TimeTradeSummaryPanel owner, String stockCode) {
    this.owner = owner;
    this.stockCode = stockCode;
}

@Override
public void run() {
    ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TP,
        FeedManager.TYPE_TP + "|" + stockCode + "#RG", true);
    ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TH,
        FeedManager.TYPE_TH + "|" + stockCode, true);

}
}
