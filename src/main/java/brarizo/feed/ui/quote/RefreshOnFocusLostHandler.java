/*
 * When the price label loses focus, asks the panel for the next page; fetchMoreQuotes ignores the
 * request while a fetch runs.
 */
package brarizo.feed.ui.quote;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class RefreshOnFocusLostHandler extends FocusAdapter {
    final QuoteQueuePanel owner;

    RefreshOnFocusLostHandler(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.fetchMoreQuotes();
    }
}
