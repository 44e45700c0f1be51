package brarizo.trading.ui.negdeal;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener for the client combo: leaving it looks the account up, entering it opens the list.
 */
class AccountComboFocusListener extends FocusAdapter {

    final NegDealCrossingSellEntry owner;

    AccountComboFocusListener(NegDealCrossingSellEntry panel) {
        owner = panel;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.onClientFocusLost(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        try {
            owner.clientInput.showPopup();
        } catch (Exception ex) {
        }
    }
}
