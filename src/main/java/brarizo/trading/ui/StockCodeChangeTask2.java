package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class StockCodeChangeTask2 implements Runnable {
    final String code;
    final NegDealEntryForm2 owner;

    StockCodeChangeTask2(NegDealEntryForm2 owner2, String s) {
        this.owner = owner2;
        this.code = s;
    }

    @Override
    public void run() {
        // Codes are compared trimmed and upper-cased, so " abc" against "ABC" counts as no change
        // and skips resubscribing.
        String s = code.trim().toUpperCase();
        if (!this.owner.selectedStock.toUpperCase().trim().equals(s)) {
            s = s.trim().toUpperCase();
            // The old stock is unsubscribed before selectedStock is replaced. An empty code is
            // never subscribed.
            if (!this.owner.selectedStock.equals(""))
                this.owner.unsubscribeSummary();
            this.owner.selectedStock = s;
            ((FilterRule) this.owner.bidQuote.getFilterValue("stock")).setValue(s);
            ((FilterRule) this.owner.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule) this.owner.offerQuote.getFilterValue("stock")).setValue(s);
            ((FilterRule) this.owner.offerQuote.getFilterValue("bo")).setValue("O");
            this.owner.bidQuote.notifyListeners();
            this.owner.offerQuote.notifyListeners();
            if (!this.owner.selectedStock.equals(""))
                this.owner.subscribeSummary();
            this.owner.refreshStockSummary();
        }
        // The suffix field is refreshed even when the stock did not change.
        this.owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(s));
    }
}
