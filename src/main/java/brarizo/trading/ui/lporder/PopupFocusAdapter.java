/*
 * Focus listener for LiquidityOrderForm's stock field. Losing focus delegates to onStockFocusLost,
 * and gaining it opens the stock code combo's popup; any failure while opening the popup is
 * printed and swallowed.
 */
package brarizo.trading.ui.lporder;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PopupFocusAdapter extends FocusAdapter {
    final LiquidityOrderForm owner;

    PopupFocusAdapter(LiquidityOrderForm owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        this.owner.onStockFocusLost(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        try {
            this.owner.stockCodeCombo.showPopup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
