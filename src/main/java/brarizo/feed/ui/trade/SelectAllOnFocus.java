/*
 * Selects all of the stock field's text whenever it gains focus, so a newly typed code replaces
 * the old one; losing focus does nothing.
 */
package brarizo.feed.ui.trade;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SelectAllOnFocus extends FocusAdapter {

    final TimeTradeSummaryPanel owner;

    SelectAllOnFocus(TimeTradeSummaryPanel rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void focusLost(FocusEvent evt) {

    }

    @Override
    public void focusGained(FocusEvent evt) {
        owner.stockField.selectAll();
    }
}
