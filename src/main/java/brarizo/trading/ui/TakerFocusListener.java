package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TakerFocusListener extends FocusAdapter {

    TakerFocusListener(TradeListPanel tradelistpanel) {
        owner = tradelistpanel;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        String s;
        if (owner.statusFilter.getSelectedIndex() == 0)
        	s = "1";
       	else
        if (owner.statusFilter.getSelectedIndex() == 1)
       		s = "2";
       	else
        	s = "3";

        ((FilterRule) owner.searchParams.getFilterValue("taker")).setValue((new StringBuilder("")).append(s).toString());
        ((FilterRule) owner.searchParamsAlt.getFilterValue("taker")).setValue((new StringBuilder("")).append(owner.statusFilter.getSelectedIndex()).toString());
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
