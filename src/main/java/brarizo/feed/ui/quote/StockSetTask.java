/*
 * Switches the best-quote panel to a given stock and board without checking whether they changed.
 * It unsubscribes the current stock's TYPE_1 and TYPE_TP feeds, stores the new codes, reapplies
 * the bid, offer and trade filters, retitles the panel and subscribes the new feeds. Unlike
 * StockChangeTask, it passes true as an extra argument on each subscribe and unsubscribe.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;

class StockSetTask implements Runnable {
   final String stockCode;
   final String boardCode;
   final BestQuotePanel panel;

   StockSetTask(BestQuotePanel panel, String stockCode, String boardCode) {
      this.panel = panel;
      this.stockCode = stockCode;
      this.boardCode = boardCode;
   }

   @Override
   public void run() {
      // With an empty current stock code, no unsubscribe is sent.
      if (this.panel.stockCode.length() > 0) {
         ((BrariZoContext)this.panel.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + this.panel.stockCode + "#" + this.panel.boardCode, true);
         ((BrariZoContext)this.panel.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + this.panel.stockCode + "#" + this.panel.boardCode, true);
      }

      // The given codes are used as passed, with no trimming or upper-casing; they must be stored
      // before the filters and the TYPE|STOCK#BOARD keys below read them.
      this.panel.stockCombo.setSelectedItem(this.stockCode);
      this.panel.stockCode = this.stockCode;
      this.panel.boardCode = this.boardCode;
      ((FilterRule)this.panel.bidFilter.getFilterValue("stock")).setValue(this.stockCode);
      ((FilterRule)this.panel.bidFilter.getFilterValue("bo")).setValue("B");
      ((FilterRule)this.panel.bidFilter.getFilterValue("board")).setValue(this.boardCode);
      ((FilterRule)this.panel.offerFilter.getFilterValue("stock")).setValue(this.stockCode);
      ((FilterRule)this.panel.offerFilter.getFilterValue("bo")).setValue("O");
      ((FilterRule)this.panel.offerFilter.getFilterValue("board")).setValue(this.boardCode);
      // Each side is notified after all three of its rules are set, so it refilters once.
      this.panel.bidFilter.notifyListeners();
      this.panel.offerFilter.notifyListeners();
      ((FilterRule)this.panel.tradeModel.getFilterValue("stock")).setValue(this.stockCode);
      ((FilterRule)this.panel.tradeModel.getFilterValue("board")).setValue(this.panel.boardCode);
      this.panel.tradeModel.notifyListeners();
      // Sets the title through setTitle, not form.setTitle as StockChangeTask does.
      this.panel.setTitle(this.panel.lookupStockName(this.panel.stockCode));
      ((BrariZoContext)this.panel.windowManager).getFeedContext().subscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + this.panel.stockCode + "#" + this.panel.boardCode, true);
      ((BrariZoContext)this.panel.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + this.panel.stockCode + "#" + this.panel.boardCode, true);
      // refreshSummary runs last, after the new feeds are subscribed.
      this.panel.refreshSummary();
   }
}
