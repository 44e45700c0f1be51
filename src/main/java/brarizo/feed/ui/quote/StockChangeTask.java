/*
 * Applies the stock and board typed into the best-quote panel's combos. When the upper-cased stock
 * is non-empty and either it or the board differs from the current one, it: unsubscribes the old
 * stock's TYPE_1 and TYPE_TP feeds; stores the new codes; points the bid, offer and trade filters
 * at them; retitles the form; subscribes the new feeds; refreshes the summary. The name label is
 * updated on every run.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.ui.FilterRule;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.StockInfoRenderer;

class StockChangeTask implements Runnable {
   final BestQuotePanel panel;

   StockChangeTask(BestQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void run() {
      String stock = this.panel.stockCombo.getEnteredText().trim().toUpperCase();
      // Only the stock text is trimmed; the board is just upper-cased.
      String board = this.panel.boardCombo.getEnteredText().toUpperCase();
      this.panel.logger.info("fieldStockAction:" + stock);
      // This reduces to: stock non-empty and (stock differs or board differs). The same stock with
      // a changed board still switches, while an empty entry never does.
      if ((stock.length() > 0 && !this.panel.stockCode.equals(stock) || !this.panel.boardCode.equals(board)) && stock.length() > 0) {
         // drop the feeds of the previously shown stock
         if (this.panel.stockCode.length() > 0) {
            ((BrariZoContext)this.panel.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + this.panel.stockCode + "#" + this.panel.boardCode);
            ((BrariZoContext)this.panel.windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + this.panel.stockCode + "#" + this.panel.boardCode);
         }

         // Codes are stored before the filters and subscriptions below use them; subscription keys
         // take the form TYPE|STOCK#BOARD.
         this.panel.stockCombo.setSelectedItem(stock);
         this.panel.stockCode = stock;
         this.panel.boardCode = board;
         ((FilterRule)this.panel.bidFilter.getFilterValue("stock")).setValue(stock);
         ((FilterRule)this.panel.bidFilter.getFilterValue("bo")).setValue("B");
         ((FilterRule)this.panel.bidFilter.getFilterValue("board")).setValue(board);
         ((FilterRule)this.panel.offerFilter.getFilterValue("stock")).setValue(stock);
         ((FilterRule)this.panel.offerFilter.getFilterValue("bo")).setValue("O");
         ((FilterRule)this.panel.offerFilter.getFilterValue("board")).setValue(board);
         // Bid (side "B") and offer (side "O") filters are notified only after all three of their
         // rules are set.
         this.panel.bidFilter.notifyListeners();
         this.panel.offerFilter.notifyListeners();
         ((FilterRule)this.panel.tradeModel.getFilterValue("stock")).setValue(stock);
         ((FilterRule)this.panel.tradeModel.getFilterValue("board")).setValue(this.panel.boardCode);
         this.panel.tradeModel.notifyListeners();
         // The title is set on the form, from the name looked up for the new stock code.
         this.panel.form.setTitle(this.panel.lookupStockName(this.panel.stockCode));
         ((BrariZoContext)this.panel.windowManager).getFeedContext().subscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + this.panel.stockCode + "#" + this.panel.boardCode);
         ((BrariZoContext)this.panel.windowManager).getFeedContext().subscribe(FeedManager.TYPE_TP, FeedManager.TYPE_TP + "|" + this.panel.stockCode + "#" + this.panel.boardCode);
         this.panel.refreshSummary();
      }

      // Runs even for an empty or unchanged entry, so the label reflects the typed text after
      // every run.
      this.panel.stockNameLabel.setText(StockInfoRenderer.getIndexCodes(stock));
      this.panel.logger.info("fieldStockAction_done:" + stock);
   }
}
