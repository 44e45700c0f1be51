/*
 * Switches the time-and-trade panel to a new stock code and price from a background thread. It
 * drops the old trade-history subscription, points both table filters at the new values, updates
 * the labels and title, subscribes to the new key, and finally queues a SelectAllTask on the event
 * thread.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;

import com.brarizo.ux.ui.FilterRule;

import javax.swing.SwingUtilities;

class ApplyStockTask implements Runnable {
final String stockCode;
final Double price;
final TimeTradePanel owner;

ApplyStockTask(TimeTradePanel owner, String stockCode, Double price) {
    this.owner = owner;
    this.stockCode = stockCode;
    this.price = price;
}

@Override
public void run() {
    // Work happens only for a non-empty code and a positive price that differ from the panel's
    // current pair. For example, with the owner at "ABC"/100, a task for "ABC"/105 passes the
    // second clause, while "ABC"/0 fails both.
    if ((stockCode.length() > 0 && !owner.stockCode.equals(stockCode) && price > 0) ||
        (price > 0 && stockCode.length() > 0 && price.doubleValue() != owner.price.doubleValue())) {
        if (owner.stockCode.length() > 0) {
            ((BrariZoContext)owner.windowManager).getFeedContext().unsubscribe(
                FeedManager.TYPE_TH, FeedManager.TYPE_TH + "|" + owner.stockCode);
        }
        owner.stockCode = stockCode;
        owner.price = price;

        ((FilterRule)owner.summaryView.getFilterValue("stock")).setValue(stockCode);
        owner.summaryView.notifyListeners();
        ((FilterRule)owner.tradeView.getFilterValue("stock")).setValue(stockCode);
        ((FilterRule)owner.tradeView.getFilterValue(
            "price")).setValue(price);
        owner.tradeView.notifyListeners();

        owner.hintLabel.setText(owner.lookupStockName(stockCode));
        owner.setTitle(owner.stockCode + " Time & Trade Summary at " + TimeTradePanel.numberFormat.format(owner.price.doubleValue()));
        ((BrariZoContext)owner.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TH,
            FeedManager.TYPE_TH + "|" + owner.stockCode);
        owner.infoLabel.setText(StockInfoRenderer.getIndexCodes(stockCode));
    }
    // Runs on every call, including when nothing changed.
    SwingUtilities.invokeLater(new SelectAllTask(this));
}
}
