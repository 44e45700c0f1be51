/*
 * Sets the board rule in both search parameter sets from the board combo and notifies the
 * listeners of both sets, without pressing the view button.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BoardClickListener implements ActionListener {

    BoardClickListener(TradeListPanel owner)
    {
        this.owner = owner;
    }

    /**
     * Index 0 means no board filter, which is null; any other index takes the owner's
     * getBoardValues result.
     */
    @Override
    public void actionPerformed(ActionEvent actionevent){
    	((FilterRule)owner.searchParams.getFilterValue("board")).setValue(owner.boardFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBoardValues())));
        ((FilterRule)owner.searchParamsAlt.getFilterValue("board")).setValue(owner.boardFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getBoardValues())));
        owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
