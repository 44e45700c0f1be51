/*
 * Turns the status combo's selection into taker values for both parameter sets when the combo
 * fires, then notifies both sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TakerClickListener implements ActionListener {

    TakerClickListener(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent){
        String taker;
        // Index 0 gives "1", 1 gives "2", and any other index, including -1 for no selection,
        // gives "3". For example, index 1 stores "2" in the main set and "1" in the alternate set.
        if(owner.statusFilter.getSelectedIndex() == 0)
        	taker = "1";
        else
        if(owner.statusFilter.getSelectedIndex() == 1)
        	taker = "2";
        else
        	taker = "3";
        // the main filter gets the mapped value, the alternate one the raw index
        ((FilterRule)owner.searchParams.getFilterValue("taker")).setValue((new StringBuilder("")).append(taker).toString());
        ((FilterRule)owner.searchParamsAlt.getFilterValue("taker")).setValue((new StringBuilder("")).append(owner.statusFilter.getSelectedIndex()).toString());
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
