package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockClickListener implements ActionListener {

    StockClickListener(TradeListPanel tradelistpanel)
    {
        owner = tradelistpanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent){
        owner.logger.info((new StringBuilder("comboStock.click = ")).append(actionevent.getModifiers()).toString());
        // 16 = left mouse button only, no other modifier
        if(actionevent.getModifiers() != 16)
            return;
        ((FilterRule)owner.searchParams.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        ((FilterRule)owner.searchParamsAlt.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
