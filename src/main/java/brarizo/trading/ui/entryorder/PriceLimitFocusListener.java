/*
 * When the limit field loses focus, a value above the default limit is reset to that default and
 * focus returns to the field.
 */
package brarizo.trading.ui.entryorder;

import brarizo.trading.core.TradingSetting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PriceLimitFocusListener
        extends FocusAdapter {

    PriceLimitFocusListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void focusLost(FocusEvent e) {
        Double num = (Double) order.limitField.getValue();
        // A null value, such as an empty field, is left unchanged.
        if (num != null && num > TradingSetting.defaultLimit.intValue()) {
            order.limitField.setValue(TradingSetting.defaultLimit);
            order.limitField.requestFocus();
        }
    }

    final UIEntryOrder order;
}
