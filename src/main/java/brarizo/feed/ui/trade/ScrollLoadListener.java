/*
 * Watches the trade table's vertical scroll bar and asks the panel for the next page of trades
 * once the view reaches the bottom.
 */
package brarizo.feed.ui.trade;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollLoadListener implements AdjustmentListener {
private final TimeTradePanel owner;

ScrollLoadListener(TimeTradePanel owner) {
    this.owner = owner;
}

@Override
public void adjustmentValueChanged(AdjustmentEvent e) {
    int val = owner.tradeTable.getVerticalScrollBar().getValue();
    if (e.getSource().equals(owner.tradeTable.getVerticalScrollBar())) {
        int extent = owner.tradeTable.getVerticalScrollBar().getModel().getExtent();
        owner.logger.info("val = " + val + ":" + "extent = " + extent + ":" +
                          owner.tradeTable.getVerticalScrollBar().getMaximum());
        // scrolled to the bottom: load the next page of trades
        if (extent + val == owner.tradeTable.getVerticalScrollBar().getMaximum() && val > 0) {
            int rc = owner.tradeTable.getTable().getRowCount();
            owner.logger.info("row count = " + rc);
            owner.fetchMoreData();
        }
    }
}
}
