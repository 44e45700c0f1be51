/*
 * When the split value field loses focus, a value above the int value of
 * TradingSetting.defaultLimit is replaced by defaultLimit and focus returns to the field; null or
 * smaller values pass unchanged.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradingSetting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLostClamp extends FocusAdapter {
    final UIEntryOrderWithDelayed owner;

    FocusLostClamp(UIEntryOrderWithDelayed owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent event) {
        Double v = (Double) this.owner.splitValueField.getValue();
        if (v != null && v > TradingSetting.defaultLimit.intValue()) {
            this.owner.splitValueField.setValue(TradingSetting.defaultLimit);
            this.owner.splitValueField.requestFocus();
        }
    }
}
