/*
 * On an action whose modifiers are exactly the left-button mask, reads the counterpart combo's
 * text as a branch id, logs it, stores it in the main parameters' branchid rule and notifies both
 * parameter sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class BranchClickListener implements ActionListener {

    BranchClickListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent){
        // left mouse button only, no other modifier
        if(actionevent.getModifiers() != InputEvent.BUTTON1_MASK)
            return;
        // The text is used as typed: it is not trimmed or upper-cased, and blank or "All" is not
        // turned into null, unlike in the account and stock listeners.
        String branchId = owner.counterpartFilter.getEnteredText();
        owner.logger.info((new StringBuilder("combobranch ")).append(branchId).toString());
        ((FilterRule)owner.searchParams.getFilterValue("branchid")).setValue(branchId);
        // Only the main set's rule was written; the alternate set is notified without a branchid
        // change.
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
