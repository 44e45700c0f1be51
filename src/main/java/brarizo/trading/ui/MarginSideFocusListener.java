/*
 * Focus handler for the client selector: losing focus hands the event to the form's client
 * handler, and gaining focus either picks the only account or opens the list.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MarginSideFocusListener extends FocusAdapter
{
    final UIEntryOrderMargin margin;

    MarginSideFocusListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void focusLost(final FocusEvent focusEvent) {
        this.margin.onClientFocusLost(focusEvent);
    }

    @Override
    public void focusGained(final FocusEvent focusEvent) {
        try {
            // With exactly one row in the account table, that row is chosen directly; zero or
            // several rows open the popup instead. Any exception is dropped.
            if (((BrariZoContext)this.margin.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1) {
                this.margin.clientInput.setSelectedIndex(0);
            }
            else {
                this.margin.clientInput.showPopup();
            }
        }
        catch (Exception ex) {}
    }
}
