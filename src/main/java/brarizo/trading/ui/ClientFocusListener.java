/*
 * When the account combo loses focus, sets the "account" filter rule from the typed text, logs it
 * and notifies the filter listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ClientFocusListener extends FocusAdapter {

    final CashWithdrawListPanel owner;

    ClientFocusListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    /**
     * Blank text or "All" sets the rule to null; anything else is trimmed and upper-cased, so "
     * ab12 " becomes "AB12".
     */
    @Override
    public void focusLost(FocusEvent e) {
        ((FilterRule) owner.filters.getFilterValue("account"))
                .setValue(!owner.accountCombo.getEnteredText().trim().equals("") && !owner.accountCombo.getEnteredText().trim().equals("All") ? owner.accountCombo.getEnteredText().trim().toUpperCase()
                        : null);

        owner.logger.info("comboClient:" + owner.accountCombo.getEnteredText().trim());
        // Listeners are notified only after the rule is updated, so they read the new value.
        owner.filters.notifyListeners();
    }
}
