/*
 * Drops the summary panel's TP subscription, keyed with the #RG suffix, and its TH subscription.
 * Both keys use whatever owner.stockCode holds when the task runs, not when it was created.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

class UnsubscribeCurrentStockTask implements Runnable {
private final TimeTradeSummaryPanel owner;

UnsubscribeCurrentStockTask(TimeTradeSummaryPanel owner) {
    this.owner = owner;
}

@Override
public void run() {
    ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TP,
        FeedManager.TYPE_TP + "|" + owner.stockCode + "#RG", true);
    ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TH,
        FeedManager.TYPE_TH + "|" + owner.stockCode, true);
}
}
