/*
 * When the board combo loses focus, this sets the board rule of both search parameter sets from
 * the selection and notifies their listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BoardFocusListener extends FocusAdapter {

    BoardFocusListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Index 0 sets the rule to null. Any other index sets getBoardValues() in both sets.
     */
    @Override
    public void focusLost(FocusEvent focusevent){
        ((FilterRule)owner.searchParams.getFilterValue("board")).setValue(owner.boardFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBoardValues())));
        ((FilterRule)owner.searchParamsAlt.getFilterValue("board")).setValue(owner.boardFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBoardValues())));
        // Both rules are set before the listeners of either set run.
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
