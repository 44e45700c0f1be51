/*
 * Allows row selection only while the window's autoScroll is off, and sets the title to the stock
 * filter, or "Stock" when the filter is empty.
 */
package brarizo.feed.ui.trade;

class RefreshSelectionTaskCopy implements Runnable {
   final LiveTradeByStockWindow owner;

   RefreshSelectionTaskCopy(LiveTradeByStockWindow window) {
      this.owner = window;
   }

   @Override
   public void run() {
      this.owner.table.getTable().setRowSelectionAllowed(!this.owner.autoScroll);
      this.owner.setTitle("Live trade By " + ("".equals(this.owner.stockFilter)?"Stock":this.owner.stockFilter));
   }
}
