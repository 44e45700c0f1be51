/*
 * Gives keyboard focus to the negotiation panel's inner table; loadData queues this with
 * invokeLater so it runs on the event thread.
 */
package brarizo.feed.ui.quote;

class FocusTableTask implements Runnable {
   final NegotiationQuotePanel panel;

   FocusTableTask(NegotiationQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void run() {
      this.panel.table.getTable().requestFocus();
   }
}
