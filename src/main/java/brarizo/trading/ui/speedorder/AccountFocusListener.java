/*
 * When the client combo loses focus, its typed text becomes the account filter of the owning order
 * panel, and the panel is then reloaded so the table reflects the new filter.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusListener extends FocusAdapter {
    final OrderPanel owner;

    AccountFocusListener(OrderPanel owner) {
        this.owner = owner;
    }
    public void focusLost(FocusEvent focusevent) {
        FilterRule filterrule = (FilterRule)owner.orderFilter.getFilterValue("account");
        // The text is trimmed before comparing, so blank text or "All" sets the filter to null.
        // Any other text is uppercased, so "ab12" filters on "AB12".
        if(owner.clientCombo.getEnteredText().trim().equals("") || owner.clientCombo.getEnteredText().trim().equals("All"))
            filterrule.setValue(null);
        else
            filterrule.setValue(owner.clientCombo.getEnteredText().trim().toUpperCase());
        owner.log.info((new StringBuilder()).append("comboClient:").append(owner.clientCombo.getEnteredText().trim()).toString());
        owner.reload();
    }
}
