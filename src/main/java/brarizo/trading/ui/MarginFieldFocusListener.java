/*
 * Recalculates the margin form's amounts whenever the watched field loses focus, by calling
 * updateAmounts on the form.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MarginFieldFocusListener extends FocusAdapter
{
    final UIEntryOrderMargin margin;

    MarginFieldFocusListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void focusLost(final FocusEvent focusEvent) {
        this.margin.updateAmounts();
    }
}
