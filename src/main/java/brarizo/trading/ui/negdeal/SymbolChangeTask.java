/*
 * Switches the sell panel to a new stock symbol. When the normalized symbol differs from the
 * current one, it drops the old subscription, points the bid and offer quote filters at the new
 * symbol, subscribes again and schedules a refresh. The index-code field is updated even when the
 * symbol is unchanged.
 */
package brarizo.trading.ui.negdeal;

import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.StockInfoRenderer;

/**
 * Task for handling stock symbol changes and subscribing to feed
 */
class SymbolChangeTask implements Runnable {
    
    final String symbol;
    final NegDealCrossingSellEntry owner;
    
    SymbolChangeTask(NegDealCrossingSellEntry panel, String newSymbol) {
        owner = panel;
        symbol = newSymbol;
    }
    
    @Override
    public void run() {
        String currentSymbol = symbol.trim().toUpperCase();
        // The comparison ignores case and surrounding spaces, so typing " abc " while "ABC" is
        // current changes nothing except the index codes.
        if (!owner.refNumber.toUpperCase().trim().equals(currentSymbol)) {
            String newSymbol = currentSymbol.trim().toUpperCase();
            // An empty current symbol means nothing was subscribed yet, so unsubscribing is
            // skipped; the same check after the assignment skips subscribing when the new symbol
            // is blank.
            if (!owner.refNumber.equals("")) {
                owner.unsubscribeNegDeal();
            }
            owner.refNumber = newSymbol;
            ((FilterRule) owner.bidQuote.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) owner.bidQuote.getFilterValue("bo")).setValue("B");
            ((FilterRule) owner.offerQuote.getFilterValue("stock")).setValue(newSymbol);
            ((FilterRule) owner.offerQuote.getFilterValue("bo")).setValue("O");
            owner.bidQuote.notifyListeners();
            owner.offerQuote.notifyListeners();
            if (!owner.refNumber.equals("")) {
                owner.subscribeNegDeal();
            }
            owner.scheduleRefresh();
        }
        owner.stockSuffixField.setText(StockInfoRenderer.getIndexCodes(currentSymbol));
    }
}
