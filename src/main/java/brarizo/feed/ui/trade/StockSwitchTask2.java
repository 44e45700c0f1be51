/*
 * Moves a TimeTradeSummaryPanel to a new stock off the event thread. It unsubscribes the old TP
 * and TH keys, retargets both table filters, subscribes the new keys and fetches the summary. It
 * then hands the UI finish to StockSwitchDoneTask.
 */
package brarizo.feed.ui.trade;

import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

import javax.swing.SwingUtilities;

class StockSwitchTask2 implements Runnable {
final String stockCode;
final StockCodeSubmitter parent;

StockSwitchTask2(StockCodeSubmitter parent, String stockCode) {
    this.parent = parent;
    this.stockCode = stockCode;
}

@Override
public void run() {
    if (parent.owner.stockCode.length() > 0) {
        ((BrariZoContext)parent.owner.windowManager).getFeedContext().unsubscribe(
            FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + parent.owner.stockCode + "#RG", true);
        ((BrariZoContext)parent.owner.windowManager).getFeedContext().unsubscribe(
            FeedManager.TYPE_TH, FeedManager.TYPE_TH + "|" + parent.owner.stockCode, true);
    }
    parent.owner.stockCode = stockCode;
    ((FilterRule)parent.owner.summaryModel.getFilterValue("stock")).setValue(stockCode);
    parent.owner.summaryModel.notifyListeners();
    ((FilterRule)parent.owner.tradeModel.getFilterValue("stock")).setValue(stockCode);
    parent.owner.tradeModel.notifyListeners();
    ((BrariZoContext)parent.owner.windowManager).getFeedContext().subscribe(
        FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + parent.owner.stockCode + "#RG", true);
    ((BrariZoContext)parent.owner.windowManager).getFeedContext().subscribe(
        FeedManager.TYPE_TH, FeedManager.TYPE_TH + "|" + parent.owner.stockCode, true);
    parent.owner.fetchStockSummary();
    // Queued last, so the stock field is unlocked only after the summary fetch has returned.
    SwingUtilities.invokeLater(new StockSwitchDoneTask(this));
}
}
