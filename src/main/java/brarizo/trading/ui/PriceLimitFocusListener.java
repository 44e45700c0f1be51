/*
 * When the margin form's split value field loses focus, a value above TradingSetting.defaultLimit
 * is replaced by that limit and focus is pulled back; null or in-range values are left alone. For
 * example, a limit of 100 turns an entry of 150 into 100.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradingSetting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceLimitFocusListener extends FocusAdapter {
    final UIEntryOrderMargin owner;

    PriceLimitFocusListener(UIEntryOrderMargin pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void focusLost(FocusEvent e) {
        Double limitPrice = (Double) this.owner.splitValue.getValue();
        if (limitPrice != null && limitPrice.doubleValue() > ((double) TradingSetting.defaultLimit.intValue())) {
            this.owner.splitValue.setValue(TradingSetting.defaultLimit);
            this.owner.splitValue.requestFocus();
        }
    }
}
