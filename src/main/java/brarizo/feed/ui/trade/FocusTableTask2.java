/*
 * Moves keyboard focus to the window's inner table when run, and is posted through invokeLater so
 * it runs on the event thread.
 */
package brarizo.feed.ui.trade;

class FocusTableTask2 implements Runnable {
   final LiveTradeByStockWindow owner;

   FocusTableTask2(LiveTradeByStockWindow window) {
      this.owner = window;
   }

   @Override
   public void run() {
      this.owner.table.getTable().requestFocus();
   }
}
