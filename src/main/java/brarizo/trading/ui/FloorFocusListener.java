/*
 * On focus loss, sets the floor rule in both parameter sets from the broker combo, null for index
 * 0 and the owner's getBrokerValue otherwise, and notifies both sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FloorFocusListener extends FocusAdapter {

    FloorFocusListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
    	((FilterRule)owner.searchParams.getFilterValue("floor")).setValue(owner.brokerFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBrokerValue())));
        ((FilterRule)owner.searchParamsAlt.getFilterValue("floor")).setValue(owner.brokerFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBrokerValue())));
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
