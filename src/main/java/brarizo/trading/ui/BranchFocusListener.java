/*
 * Focus-loss twin of the branch click listener: it takes the counterpart combo's raw text, logs
 * it, sets the main parameters' branchid rule and notifies both parameter sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BranchFocusListener extends FocusAdapter {

    BranchFocusListener(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent focusevent){
        String branchId = owner.counterpartFilter.getEnteredText();
        owner.logger.info((new StringBuilder("combobranch ")).append(branchId).toString());
        ((FilterRule)owner.searchParams.getFilterValue("branchid")).setValue(branchId);
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
