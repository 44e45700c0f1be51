/*
 * On focus loss, commits the price field's text, puts its value into the price rule of both
 * parameter sets, then notifies both.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceFocusListener extends FocusAdapter {

    PriceFocusListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        // A failed commit is ignored, so the rule gets whatever value the field holds afterwards,
        // which is null after the clear-filters listener has run.
        try{
            owner.priceField.commitEdit();
        }
        catch(Exception e)
        {
        }
        ((FilterRule)owner.searchParams.getFilterValue("price")).setValue(owner.priceField.getValue());
        ((FilterRule)owner.searchParamsAlt.getFilterValue("price")).setValue(owner.priceField.getValue());
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
