/*
 * When the stock field loses focus, its trimmed text becomes the "stock" filter of both search
 * parameter sets, and then both notify their listeners. Empty text or exactly "All" gives null;
 * anything else is upper-cased, so " bbca " becomes "BBCA" and "all" becomes "ALL".
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusListener extends FocusAdapter {

    StockFocusListener(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        ((FilterRule) owner.searchParams.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        ((FilterRule) owner.searchParamsAlt.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
