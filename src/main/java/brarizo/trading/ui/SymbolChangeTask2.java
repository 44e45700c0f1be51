/*
 * Switches the crossing panel to a new symbol. When the normalized symbol differs from the current
 * key, it moves the order subscription, points the bid and offer quote filters at the new symbol,
 * and schedules a layout refresh.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class SymbolChangeTask2 implements Runnable {
    final String symbol;
    final CrossingEntryPanel panel;

    SymbolChangeTask2(CrossingEntryPanel crossingEntryPanel, String symbol) {
        this.panel = crossingEntryPanel;
        this.symbol = symbol;
    }

    @Override // java.lang.Runnable
    public void run() {
        String normalized = this.symbol.trim().toUpperCase();
        // Both sides are trimmed and upper-cased before comparing. For example, " abc" against a
        // current "ABC" counts as unchanged, and nothing runs.
        if (!this.panel.subscribedOrderKey.toUpperCase().trim().equals(normalized)) {
            String newSymbol = normalized.trim().toUpperCase();
            // The unsubscribe happens while subscribedOrderKey still holds the old symbol, and is
            // skipped when no symbol was subscribed.
            if (!this.panel.subscribedOrderKey.equals("")) {
                this.panel.unsubscribeOrderRefresh();
            }
            this.panel.subscribedOrderKey = newSymbol;
            ((FilterRule) this.panel.bidQuoteModel.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) this.panel.bidQuoteModel.getFilterValue("bo")).setValue("B");
            ((FilterRule) this.panel.offerQuoteModel.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) this.panel.offerQuoteModel.getFilterValue("bo")).setValue("O");
            // The rules were changed in place, so both models are told to refilter explicitly:
            // bids keep side "B" and offers keep side "O" for the new symbol.
            this.panel.bidQuoteModel.notifyListeners();
            this.panel.offerQuoteModel.notifyListeners();
            // An empty new symbol still resets both filters but starts no subscription.
            if (!this.panel.subscribedOrderKey.equals("")) {
                this.panel.subscribeOrderRefresh();
            }
            this.panel.scheduleLayoutRefresh();
        }
    }
}
