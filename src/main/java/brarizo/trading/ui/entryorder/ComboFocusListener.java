/*
 * Handles focus for the account combo. Losing focus defers to the form's onAccountFocusLost, while
 * gaining focus selects the only account or opens the dropdown.
 */
package brarizo.trading.ui.entryorder;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboFocusListener
        extends FocusAdapter {

    ComboFocusListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void focusLost(FocusEvent e) {
        order.onAccountFocusLost(e);
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Any exception from the table lookup or the combo calls is swallowed, so focus still
        // arrives with no selection or popup.
        try {
            // a single account is selected directly, otherwise the list is shown
            if (((BrariZoContext) order.windowManager).
                    getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                order.clientBox.setSelectedIndex(0);
            } else {
                order.clientBox.showPopup();
            }
        } catch (Exception ex) {
        }
    }

    final UIEntryOrder order;
}
