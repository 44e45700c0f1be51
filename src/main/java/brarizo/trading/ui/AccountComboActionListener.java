/*
 * Copies the account text typed into the owning panel's account combo into its "account" filter
 * rule, then tells the filter listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class AccountComboActionListener implements ActionListener {

    /**
     * Panel whose combo and filters are read and updated; set once by the constructor.
     */
    final CashWithdrawListPanel owner;

    AccountComboActionListener(CashWithdrawListPanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Uses the same account rule as ClientFocusListener, but only for modifiers equal to
        // BUTTON1_MASK while the editor has focus.
        if (ae.getModifiers() == InputEvent.BUTTON1_MASK && owner.accountCombo.getEditorField().isFocusOwner()) {
            ((FilterRule) owner.filters.getFilterValue("account"))
                    .setValue(!owner.accountCombo.getEnteredText().trim().equals("") && !owner.accountCombo.getEnteredText().trim().equals("All") ? owner.accountCombo.getEnteredText().trim().toUpperCase()
                            : null);
            // Runs after the rule is set, so listeners see the new value: " abc " becomes "ABC",
            // while blank or "All" becomes null.
            owner.filters.notifyListeners();
        }
    }

}
