/*
 * Focus-loss twin of the taker click listener: the main set's taker rule gets "1", "2" or "3" for
 * status index 0, 1 or any other, the alternate set gets the index itself as text, and both sets
 * are notified.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TakerFocusListener extends FocusAdapter {

    TakerFocusListener(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent) {
        String taker;
        // With index 2, the main rule gets "3" and the alternate rule gets "2".
        if (owner.statusFilter.getSelectedIndex() == 0)
        	taker = "1";
       	else
        if (owner.statusFilter.getSelectedIndex() == 1)
       		taker = "2";
       	else
        	taker = "3";

        ((FilterRule) owner.searchParams.getFilterValue("taker")).setValue((new StringBuilder("")).append(taker).toString());
        ((FilterRule) owner.searchParamsAlt.getFilterValue("taker")).setValue((new StringBuilder("")).append(owner.statusFilter.getSelectedIndex()).toString());
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
