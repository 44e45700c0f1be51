/*
 * Focus handler for the stock selector: losing focus hands the event to the form's stock handler,
 * and gaining focus opens the stock list.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MarginComboFocusListener extends FocusAdapter
{
    final UIEntryOrderMargin margin;

    MarginComboFocusListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void focusLost(final FocusEvent focusEvent) {
        this.margin.onStockFocusLost(focusEvent);
    }

    @Override
    public void focusGained(final FocusEvent focusEvent) {
        // Any exception from opening the popup is dropped, so it never propagates out of the focus
        // event.
        try {
            this.margin.stockInput.showPopup();
        }
        catch (Exception ex) {}
    }
}
