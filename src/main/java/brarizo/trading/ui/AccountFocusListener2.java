/*
 * On focus loss, writes the client combo's text into the account rule of both search parameter
 * sets, with no modifier check, and clicks the owner's view button to apply it.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusListener2 extends FocusAdapter {

    AccountFocusListener2(TradeListPanel owner) {
        this.owner = owner;
    }

    /**
     * Same mapping as the click listener: a trimmed empty text or "All" gives null, and anything
     * else is trimmed and upper-cased.
     */
    @Override
    public void focusLost(FocusEvent focusevent) {
        ((FilterRule) owner.searchParams.getFilterValue("account")).setValue(owner.clientFilter.getEnteredText().trim().equals("") || owner.clientFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.clientFilter.getEnteredText().trim().toUpperCase())));
        ((FilterRule) owner.searchParamsAlt.getFilterValue("account")).setValue(owner.clientFilter.getEnteredText().trim().equals("") || owner.clientFilter.getEnteredText().trim().equals("All") ? null : ((Object) (owner.clientFilter.getEnteredText().trim().toUpperCase())));
        owner.viewButton.doClick();
    }

    final TradeListPanel owner;
}
