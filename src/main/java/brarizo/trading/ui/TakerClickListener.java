package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TakerClickListener implements ActionListener {

    TakerClickListener(TradeListPanel tradelistpanel) {
        owner = tradelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent){
        String s;
        if(owner.statusFilter.getSelectedIndex() == 0)
        	s = "1";
        else
        if(owner.statusFilter.getSelectedIndex() == 1)
        	s = "2";
        else
        	s = "3";
        // the main filter gets the mapped value, the alternate one the raw index
        ((FilterRule)owner.searchParams.getFilterValue("taker")).setValue((new StringBuilder("")).append(s).toString());
        ((FilterRule)owner.searchParamsAlt.getFilterValue("taker")).setValue((new StringBuilder("")).append(owner.statusFilter.getSelectedIndex()).toString());
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
