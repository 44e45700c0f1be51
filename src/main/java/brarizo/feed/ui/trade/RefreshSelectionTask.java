/*
 * Runs on the event thread, allowing row selection on the panel's table only while scrolling is
 * off, and titling it with the stock filter or "Stock" when the filter is empty.
 */
package brarizo.feed.ui.trade;

class RefreshSelectionTask implements Runnable {
   final LiveTradeByStockPanel owner;

   RefreshSelectionTask(LiveTradeByStockPanel panel) {
      this.owner = panel;
   }

   @Override
   public void run() {
      this.owner.table.getTable().setRowSelectionAllowed(!this.owner.scrolling);
      this.owner.setTitle("Live trade By " + ("".equals(this.owner.stockFilter)?"Stock":this.owner.stockFilter));
   }
}
