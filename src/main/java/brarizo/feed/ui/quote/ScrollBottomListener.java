/*
 * Requests the next page when the queue table's vertical scroll bar reaches its end.
 */
package brarizo.feed.ui.quote;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollBottomListener implements AdjustmentListener {
    final QuoteQueuePanel owner;

    ScrollBottomListener(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        int pos = owner.queueTable.getVerticalScrollBar().getValue();
        if (e.getSource().equals(owner.queueTable.getVerticalScrollBar())) {
            // scrolled to the bottom: load the next page
            if (owner.queueTable.getVerticalScrollBar().getModel().getExtent() + pos == owner.queueTable.getVerticalScrollBar().getMaximum() && pos > 0) {
                int c = owner.queueTable.getTable().getRowCount();
                owner.fetchMoreQuotes();

            }
        }

    }
}
