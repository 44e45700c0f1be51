package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BranchFocusListener extends FocusAdapter {

    BranchFocusListener(TradeListPanel tradelistpanel) {
        owner = tradelistpanel;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        String s = owner.counterpartFilter.getEnteredText();
        owner.logger.info((new StringBuilder("combobranch ")).append(s).toString());
        ((FilterRule)owner.searchParams.getFilterValue("branchid")).setValue(s);
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
