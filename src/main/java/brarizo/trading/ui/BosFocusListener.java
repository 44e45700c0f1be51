/*
 * When the side combo loses focus, this sets the bos rule of both search parameter sets from the
 * selection and notifies their listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BosFocusListener extends FocusAdapter {

    BosFocusListener(TradeListPanel owner) {
        this.owner = owner;
    }

    /**
     * Index 0 sets null. Any other index sets the same getSideValue() in both sets.
     */
    @Override
    public void focusLost(FocusEvent focusevent) {
        ((FilterRule) owner.searchParams.getFilterValue("bos")).setValue(owner.sideFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getSideValue())));
        ((FilterRule) owner.searchParamsAlt.getFilterValue("bos")).setValue(owner.sideFilter.getSelectedIndex() == 0 ? null : ((Object) (owner.getSideValue())));
 	    // Both rules are set before the listeners of either set run.
 	    owner.searchParams.notifyListeners();
        owner.searchParamsAlt.notifyListeners();
    }

    final TradeListPanel owner;
}
