/*
 * Switches the margin form's bid and offer quote views to a new stock code, and does nothing when
 * the code is unchanged.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

class MarginStockChangeTask implements Runnable
{
    final String stockCode;
    final UIEntryOrderMargin margin;

    MarginStockChangeTask(final UIEntryOrderMargin margin, final String code) {
        this.margin = margin;
        this.stockCode = code;
    }

    @Override
    public void run() {
        // Codes are compared trimmed and upper-cased, so " abc" and "ABC" count as the same stock.
        final String code = this.stockCode.trim().toUpperCase();
        if (!this.margin.currentStock.toUpperCase().trim().equals(code)) {
            final String newCode = code.trim().toUpperCase();
            if (!this.margin.currentStock.equals("")) {
                // Unsubscribing before currentStock changes keeps the call aimed at the old code;
                // an empty old code has nothing to drop.
                this.margin.unsubscribeStock();
            }
            this.margin.currentStock = newCode;
            ((FilterRule)this.margin.bidQuote.getFilterValue("stock")).setValue(newCode);
            ((FilterRule)this.margin.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule)this.margin.offerQuote.getFilterValue("stock")).setValue(newCode);
            ((FilterRule)this.margin.offerQuote.getFilterValue("bo")).setValue("O");
            // Both quote filters now hold the new code, split by side as B for bid and O for
            // offer, and listeners are told to re-filter.
            this.margin.bidQuote.notifyListeners();
            this.margin.offerQuote.notifyListeners();
            // An empty new code leaves nothing subscribed.
            if (!this.margin.currentStock.equals("")) {
                this.margin.subscribeStock();
            }
            this.margin.refreshLater();
        }
    }
}
