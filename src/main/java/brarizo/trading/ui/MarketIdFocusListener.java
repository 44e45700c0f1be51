/*
 * On focus loss, sets the marketid rule in both parameter sets from the market order id field and
 * notifies both sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MarketIdFocusListener extends FocusAdapter {

    MarketIdFocusListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        String marketOrderId = null;
        // Empty text clears the rule to null; other text is kept as typed, so a lone space stays a
        // space and is used as the id.
        if(!owner.marketOrderIdField.getText().isEmpty())
            marketOrderId = owner.marketOrderIdField.getText();
        ((FilterRule)owner.searchParams.getFilterValue("marketid")).setValue(marketOrderId);
        ((FilterRule)owner.searchParamsAlt.getFilterValue("marketid")).setValue(marketOrderId);
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
