/*
 * Reloads the panel's account portfolio and buy fee when the account combo box fires an action
 * while its editor field has focus.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

class AccountActionListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // left mouse button only, no other modifier
        if (actionevent.getModifiers() == InputEvent.BUTTON1_MASK && owner.accountBox.getEditorField().isFocusOwner()) {
            owner.loadAccountData();
        }
    }

    /**
     * Panel whose account box and account loader this listener uses.
     */
    final TradingCalculatorPanel owner;

    AccountActionListener(TradingCalculatorPanel owner) {
        this.owner = owner;
    }
}
