/*
 * Watches the trade table's vertical scroll bar and asks the owner for the next page once the view
 * reaches the bottom. Events from any other source are ignored.
 */
package brarizo.feed.ui.trade;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollFetchListener implements AdjustmentListener {
    ScrollFetchListener(TimeTradeSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent e) {
        int val = owner.tradeTable.getVerticalScrollBar().getValue();
        if (e.getSource().equals(owner.tradeTable.getVerticalScrollBar())) {
            // Bottom means value plus extent equals maximum, for example 300 + 200 == 500. The val
            // > 0 test keeps a table at scroll position 0 from fetching.
            int ext = owner.tradeTable.getVerticalScrollBar().getModel()
                    .getExtent();
            owner.logger.info("val = " + val + ":extent = " + ext + ":"
                    + owner.tradeTable.getVerticalScrollBar().getMaximum());
            // scrolled to the bottom: load the next page
            if (ext + val == owner.tradeTable.getVerticalScrollBar().getMaximum()
                    && val > 0) {
                // The row count is only logged; fetchMoreData works out the page itself.
                int rc = owner.tradeTable.getTable().getRowCount();
                owner.logger.info("row count = " + rc);
                owner.fetchMoreData();
            }
        }
    }

    final TimeTradeSummaryPanel owner;
}
