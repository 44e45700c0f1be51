/*
 * Runnable that switches the order form's quotes to a new stock code; if the trimmed, uppercased
 * text equals currentStock ignoring case, nothing happens. Otherwise the old code is unsubscribed,
 * bid and offer filters point at the new code with side B or O, and the new code is subscribed
 * before a layout refresh.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class SymbolChangeTask3 implements Runnable {
   final String text;
   final UIEntryOrderWithDelayed owner;

   SymbolChangeTask3(UIEntryOrderWithDelayed owner, String text) {
      this.owner = owner;
      this.text = text;
   }

   public void run() {
      String upperText = this.text.trim().toUpperCase();
      if (!this.owner.currentStock.toUpperCase().trim().equals(upperText)) {
         String stock = upperText.trim().toUpperCase();
         // unsubscribeStock runs while currentStock still holds the old code; an empty code skips
         // both unsubscribe and subscribe.
         if (!this.owner.currentStock.equals("")) {
            this.owner.unsubscribeStock();
         }

         this.owner.currentStock = stock;
         ((FilterRule)this.owner.bidQuote.getFilterValue("stock")).setValue(stock);
         ((FilterRule)this.owner.bidQuote.getFilterValue("bo")).setValue("B");
         ((FilterRule)this.owner.offerQuote.getFilterValue("stock")).setValue(stock);
         ((FilterRule)this.owner.offerQuote.getFilterValue("bo")).setValue("O");
         this.owner.bidQuote.notifyListeners();
         this.owner.offerQuote.notifyListeners();
         if (!this.owner.currentStock.equals("")) {
            this.owner.subscribeStock();
         }

         this.owner.refreshLayoutLater();
      }

   }
}
