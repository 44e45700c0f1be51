/*
 * Switches the NegDealEntryForm2 to a new stock code, trimmed and upper-cased. It drops the old
 * summary subscription, points the bid and offer quote filters at the code with side B or O, and
 * refreshes them. It then subscribes to the new code and refreshes the stock summary. The suffix
 * field is set from StockInfoRenderer.getIndexCodes on every run, even when the code is unchanged.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.StockInfoRenderer;

class StockCodeChangeTask2 implements Runnable {
    final String code;
    final NegDealEntryForm2 owner;

    StockCodeChangeTask2(NegDealEntryForm2 owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        String stockCode = code.trim().toUpperCase();
        if (!this.owner.selectedStock.toUpperCase().trim().equals(stockCode)) {
            stockCode = stockCode.trim().toUpperCase();
            if (!this.owner.selectedStock.equals(""))
                this.owner.unsubscribeSummary();
            this.owner.selectedStock = stockCode;
            ((FilterRule) this.owner.bidQuote.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) this.owner.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule) this.owner.offerQuote.getFilterValue("stock")).setValue(stockCode);
            ((FilterRule) this.owner.offerQuote.getFilterValue("bo")).setValue("O");
            this.owner.bidQuote.notifyListeners();
            this.owner.offerQuote.notifyListeners();
            // An empty code still resets the filters but subscribes to nothing.
            if (!this.owner.selectedStock.equals(""))
                this.owner.subscribeSummary();
            this.owner.refreshStockSummary();
        }
        this.owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(stockCode));
    }
}
