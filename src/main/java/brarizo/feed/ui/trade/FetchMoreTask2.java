/*
 * Paging state lives on the owner. The page start follows the table's current row count, and the
 * end bound adds pageSize. Both are written onto the owner before the request, so the log lines
 * show them. loadingMore is cleared once the fetch has ended or failed.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Fetches the next page of today's trades for the owner's stock and publishes each record into
 * queue TRADE.
 */
class FetchMoreTask2 implements Runnable {
    FetchMoreTask2(TimeTradeSummaryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            int rc = owner.tradeTable.getTable().getRowCount();
            // Example: 40 rows and pageSize 20 give pendingIndex 41 and offset 61, so offset here
            // holds the end bound passed last to getTradeHistory.
            owner.pendingIndex = rc + 1;
            owner.offset = owner.pendingIndex + owner.pageSize;
            owner.logger.info("fetchmore data page = " + owner.pendingIndex
                    + ":nextLimit=" + owner.offset + ":rowcount = " + rc
                    + ":" + owner.stockCode);
            // The request uses today's date as yyyy-MM-dd, board RG and price 0.0. A null result
            // skips the loop and logs a count of 0.
            Vector res = ((BrariZoContext) owner.windowManager).getFeedContext()
                    .getConnection().getTradeHistory(owner.stockCode, "RG",
                            sdf.format(new Date()), Double.valueOf(0.0D),
                            owner.pendingIndex, owner.offset);
            if (res != null) {
                for (Object item : res) {
                    OrderRecord4 or = (OrderRecord4) item;
                    or.computeChange();
                    owner.logger.info("trade "
                            + or.getActionType() + ":" + or.getQuantity() + ":"
                            + or.getOrderNo() + ":" + or.getSeqno() + ":"
                            + or.getReference() + ":last=" + or.getPrice());
                    ((BrariZoContext) owner.windowManager).getFeedContext()
                            .getStore(FeedConfigurator.TRADE)
                            .upsertRow(or, true, true);
                }

            }
            owner.logger.info("fetchmore data finished = " + owner.pendingIndex
                    + ":" + (res != null ? res.size() : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so a failed fetch still clears loadingMore.
        owner.loadingMore = false;
    }

    final TimeTradeSummaryPanel owner;
}
