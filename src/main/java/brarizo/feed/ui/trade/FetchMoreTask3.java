/*
 * Pages trade history into the TRADE store on a worker thread started by
 * TimeTradePanel.fetchMoreData, which sets loadingMore first. This task clears the flag when it
 * finishes, whether or not the fetch failed.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord4;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Loads the next page of today's trades for owner.stockCode at owner.price and appends them to the
 * TRADE table model, off the event thread.
 */
class FetchMoreTask3 implements Runnable {
private final TimeTradePanel owner;

FetchMoreTask3(TimeTradePanel owner) {
    this.owner = owner;
}

@Override
public void run() {
    try {
        // A fresh formatter per run keeps SimpleDateFormat, which is not thread-safe, out of
        // shared state. It supplies today's date for the query.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // The next page starts one past the rows already shown. With 100 rows and pageSize 100,
        // offset becomes 101 and nextLimit 201, and both are written back to the panel.
        int rc = owner.tradeTable.getTable().getRowCount() + 1;
        owner.offset = rc;
        owner.nextLimit = owner.offset + owner.pageSize;
        // stock codes ending in "-R" trade on the TN board
        String board = "RG";
        if (owner.stockCode.endsWith("-R")) {
            board = "TN";
        }
        owner.logger.info("fetchmore data page = " + owner.offset + ":nextLimit=" + owner.nextLimit +
                          ":rowcount = " + rc + ":" + owner.stockCode);
        Vector trades = ((BrariZoContext)owner.windowManager).getFeedContext().getConnection()
                           .getTradeHistory(owner.stockCode, board, sf.format(new Date()), owner.price,
                                   owner.offset, owner.nextLimit);
        // A null result adds nothing; each returned trade gets computeChange before being upserted
        // into the TRADE store.
        if (trades != null) {
            Iterator it = trades.iterator();
            while (it.hasNext()) {
                OrderRecord4 trade = (OrderRecord4)it.next();
                trade.computeChange();
                owner.logger.info("trade " + trade.getActionType() +
                                  ":" + trade.getQuantity() +
                                  ":" + trade.getOrderNo() +
                                  ":" + trade.getSeqno() +
                                  ":" + trade.getReference());
                ((BrariZoContext)owner.windowManager).getFeedContext().getStore(
                    FeedConfigurator.TRADE).upsertRow(trade, true, true);
            }
        }
        owner.logger.info(
            "fetchmore data finished = " + owner.offset + ":" + (trades != null ? trades.size() : 0) + ":" + owner.tradeTable.getEventList().size());
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    // Reset outside the try, so an exception does not leave later page loads blocked by
    // fetchMoreData's guard.
    owner.loadingMore = false;
}
}
