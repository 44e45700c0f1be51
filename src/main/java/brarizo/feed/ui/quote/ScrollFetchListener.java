/*
 * Loads the next page of the owner panel's queue when its table's vertical scroll bar reaches the
 * bottom.
 */
package brarizo.feed.ui.quote;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollFetchListener implements AdjustmentListener {
    final OrderTrackingPanel owner;

    ScrollFetchListener(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent ae) {
        int value = this.owner.queueTable.getVerticalScrollBar().getValue();
        // load the next page once the scroll bar reaches the bottom
        if ((ae.getSource().equals(this.owner.queueTable.getVerticalScrollBar())) && (this.owner.queueTable.getVerticalScrollBar().getModel().getExtent() + value == this.owner.queueTable.getVerticalScrollBar().getMaximum()) && (value > 0)) {
            this.owner.queueTable.getTable().getRowCount();
            // Bottom means the value plus the visible extent equals the maximum. Requiring a value
            // above 0 means a table that needs no scrolling (value 0, extent equal to maximum)
            // never triggers a fetch.
            this.owner.loadDetail();
        }
    }
}
