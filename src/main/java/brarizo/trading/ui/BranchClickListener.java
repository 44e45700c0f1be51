package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchClickListener implements ActionListener {

    BranchClickListener(TradeListPanel tradelistpanel)
    {
        owner = tradelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent){
        // 16 = left mouse button only, no other modifier
        if(actionevent.getModifiers() != 16)
            return;
        String s = owner.counterpartFilter.getEnteredText();
        owner.logger.info((new StringBuilder("combobranch ")).append(s).toString());
        ((FilterRule)owner.searchParams.getFilterValue("branchid")).setValue(s);
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
