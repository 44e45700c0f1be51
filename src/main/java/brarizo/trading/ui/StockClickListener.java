package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class StockClickListener implements ActionListener {

    StockClickListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    /**
     * For a left-button-only action, a trimmed stock text that is empty or "All" clears both stock
     * rules to null. Other text is trimmed and upper-cased, so " xy " becomes "XY". Listeners are
     * notified, but the view button is not clicked.
     */
    @Override
    public void actionPerformed(ActionEvent actionevent){
        // The modifiers are logged before the check, so ignored events also appear in the log with
        // their modifier value.
        owner.logger.info((new StringBuilder("comboStock.click = ")).append(actionevent.getModifiers()).toString());
        // left mouse button only, no other modifier
        if(actionevent.getModifiers() != InputEvent.BUTTON1_MASK)
            return;
        ((FilterRule)owner.searchParams.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        ((FilterRule)owner.searchParamsAlt.getFilterValue("stock")).setValue(owner.stockFilter.getEnteredText().trim().equals("") || owner.stockFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.stockFilter.getEnteredText().trim().toUpperCase())));
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
