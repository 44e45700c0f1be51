/*
 * Reloads the panel's portfolio list and buy fee whenever the account combo's editor field loses
 * focus; gaining focus does nothing.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AccountFocusLostListener2 extends FocusAdapter {

    @Override
    public void focusGained(FocusEvent focusevent) 
    {
    }

    @Override
    public void focusLost(FocusEvent focusevent) 
    {
        owner.loadAccountData();
    }

    final TradingCalculatorPanel owner;

    AccountFocusLostListener2(TradingCalculatorPanel owner) 
    {
        this.owner = owner;
    }
}
