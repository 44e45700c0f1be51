/*
 * Background job that loads the next page of trade history for the panel's stored stock, date and
 * price. It passes the rows to the table model and advances the paging window, then re-enables the
 * search button, which releases the busy guard checked in fetchMore.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;

import java.util.Vector;

class FetchMoreTask implements Runnable {

    final StockTradeHistoryPanel owner;

    FetchMoreTask(StockTradeHistoryPanel rawTradeConfig) {
        owner = rawTradeConfig;
    }

    @Override
    public void run() {
        try {
            owner.logger.info("fetchmore data page = " + owner.pageIndex
                    + ":nextLimit=" + owner.nextLimit);
            Vector datas = null;
            // Reuses the stockCode, queryDate and price saved by the last search, so paging
            // continues that query even if the filter fields have been edited since.
            datas = ((BrariZoContext) owner.windowManager).getFeedContext()
                    .getConnection()
                    .getTradeHistory(owner.stockCode, "RG", owner.queryDate,
                            owner.price, owner.pageIndex, owner.nextLimit);
            if (datas != null) {
                owner.tradeModel.insertRows(datas);
                // The window is recomputed from the rows actually held: with 200 rows stored and
                // pageSize 100, pageIndex becomes 201 and nextLimit 301.
                owner.pageIndex = owner.tradeModel.getRowCount() + 1;
                owner.nextLimit = owner.pageIndex + owner.pageSize;
            }
            owner.logger.info("fetchmore data finished = " + owner.pageIndex
                    + ":" + (datas == null ? 0 : datas.size()) + ":store="
                    + owner.tradeModel.getRowCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success, null data or an exception alike, so a failed fetch never leaves
        // further scrolling blocked.
        owner.searchButton.setEnabled(true);
    }
}
