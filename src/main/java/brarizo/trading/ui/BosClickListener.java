/*
 * Sets the bos rule in both parameter sets from the side combo, null for index 0 and the owner's
 * getSideValue otherwise, then notifies both sets.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BosClickListener implements ActionListener {

    BosClickListener(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
    	((FilterRule) owner.searchParams.getFilterValue("bos")).setValue(owner.sideFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getSideValue())));
        ((FilterRule) owner.searchParamsAlt.getFilterValue("bos")).setValue(owner.sideFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getSideValue())));
    	// Notifications come after both writes, so a listener of either set already sees the new
    	// bos value in the other.
    	owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
