/*
 * When the trimmed, upper-cased symbol differs from orderRef, this drops the old subscription,
 * points the bid and offer quote filters at the new symbol, notifies their listeners, subscribes
 * if the symbol is non-blank and schedules a refresh.
 */
package brarizo.trading.ui.negdeal;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

/**
 * Switches the form's bid and offer quotes and the feed subscription to a newly typed stock.
 */
class StockSymbolChangeTask implements Runnable {
    final String symbol;
    final EntryNegDealBuyPanel owner;

    StockSymbolChangeTask(EntryNegDealBuyPanel panel, String newSymbol) {
        owner = panel;
        symbol = newSymbol;
    }

    @Override
    public void run() {
        String newSymbol = symbol.trim().toUpperCase();
        // Both sides are trimmed and upper-cased, so " abc " against "ABC" counts as unchanged.
        if (!owner.orderRef.toUpperCase().trim().equals(newSymbol)) {
            // Called before orderRef is replaced, so the old symbol is the one unsubscribed.
            owner.unsubscribeOrderRef();
            owner.orderRef = newSymbol;
            ((FilterRule) owner.bidQuote.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) owner.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule) owner.offerQuote.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) owner.offerQuote.getFilterValue("bo")).setValue("O");
            owner.bidQuote.notifyListeners();
            owner.offerQuote.notifyListeners();
            if (!owner.orderRef.equals("")) {
                owner.subscribeOrderRef();
            }
            owner.scheduleRefresh();
        }
        // Runs even when the symbol is unchanged, and derives the codes from the symbol text.
        owner.stockUnitField.setText(StockInfoRenderer.getIndexCodes(newSymbol));
    }
}
