/*
 * Runnable that switches an EntryAdvertising panel to a new stock symbol. The symbol is trimmed
 * and upper-cased. Only if it differs from the subscribed stock is the old summary dropped, the
 * bid and offer quote filters retargeted, a new summary subscribed and a summary requested. The
 * suffix field is updated in every case.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class SymbolChangeTask implements Runnable {

    SymbolChangeTask(EntryAdvertising _panel, String _symbol) {
        this.panel = _panel;
        this.symbol = _symbol;
    }

    @Override
    public void run() {
        // The symbol must be non-null. For example, " abc " and a subscribed "ABC" compare equal,
        // so only the suffix is set.
        String stockCode = symbol.trim().toUpperCase();
        if (!panel.subscribedStock.toUpperCase().trim().equals(stockCode)) {
            stockCode = stockCode.trim().toUpperCase();
            if (!panel.subscribedStock.equals("")) {
                // Unsubscribe runs while subscribedStock still holds the old code.
                panel.unsubscribeSummary();
            }

            panel.subscribedStock = stockCode;
            // bid and offer quotes are filtered on the new stock
            ((FilterRule) panel.bidQuote.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) panel.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule) panel.offerQuote.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) panel.offerQuote.getFilterValue("bo")).setValue("O");
            // Both quote sources are notified after their filters change, so their listeners see
            // the new stock.
            panel.bidQuote.notifyListeners();
            panel.offerQuote.notifyListeners();


            if (!panel.subscribedStock.equals("")) {
                panel.subscribeSummary();
            }
            panel.requestSummary();

        }
        panel.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(stockCode));

    }

    final String symbol;
    final EntryAdvertising panel;
}
