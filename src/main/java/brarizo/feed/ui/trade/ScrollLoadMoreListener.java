/*
 * Watches the history table's vertical scroll bar and asks the panel for another page once the
 * view reaches the bottom.
 */
package brarizo.feed.ui.trade;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollLoadMoreListener implements AdjustmentListener {

    final StockTradeHistoryPanel owner;

    ScrollLoadMoreListener(StockTradeHistoryPanel rawTradeConfig) {
        owner = rawTradeConfig;
    }

    @Override
    public void adjustmentValueChanged(AdjustmentEvent arg0) {
        int val = owner.table.getVerticalScrollBar().getValue();
        if (arg0.getSource().equals(owner.table.getVerticalScrollBar())) {
            int extent = owner.table.getVerticalScrollBar().getModel()
                    .getExtent();
            owner.logger
                    .info("val = " + val + ":extent = " + extent + ":" + owner.table
                            .getVerticalScrollBar().getMaximum());

            // The bottom is reached when extent plus position equals the maximum, e.g. maximum
            // 1000, extent 200, value 800. A value of 0 means every row fits without scrolling,
            // which also passes this test, so that case is skipped below.
            if ((extent + val) == owner.table.getVerticalScrollBar()
                    .getMaximum()) {
                // fetch data more
                if (val <= 0)
                    return;

                int rowcount = owner.table.getTable().getRowCount();
                owner.logger.info("row count = " + rowcount);
                // fetchMore drops the request while a search or fetch is running, so repeated
                // scroll events at the bottom start at most one load at a time.
                owner.fetchMore();
            }
        }
    }

}
