package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MarketIdFocusListener extends FocusAdapter {

    MarketIdFocusListener(TradeListPanel tradelistpanel)
    {
        owner = tradelistpanel;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        String s = null;
        if(!owner.marketOrderIdField.getText().isEmpty())
            s = owner.marketOrderIdField.getText();
        ((FilterRule)owner.searchParams.getFilterValue("marketid")).setValue(s);
        ((FilterRule)owner.searchParamsAlt.getFilterValue("marketid")).setValue(s);
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
