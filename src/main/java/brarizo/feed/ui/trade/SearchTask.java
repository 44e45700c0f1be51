/*
 * Runs a fresh trade history query from the panel's filter fields on a background thread. It
 * resets paging, clears the table, stores the query parameters for later page fetches, loads the
 * first page and re-enables the search button whatever the outcome.
 */
package brarizo.feed.ui.trade;

import brarizo.application.BrariZoContext;

import java.awt.Component;
import java.util.Date;
import java.util.Vector;

import com.brarizo.ux.dialogs.AppUtils;

class SearchTask implements Runnable {

    final SearchAction owner;

    SearchTask(SearchAction rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void run() {
        try {
            Vector datas = null;
            Date d = (Date) owner.owner.dateField.getValue();
            String from = owner.owner.queryDateFormat.format(d);
            String scode = owner.owner.stockField.getEnteredText();
            // An empty price field is sent as 0.
            owner.owner.price = (Double) owner.owner.priceField.getValue() == null ? 0d
                    : (Double) owner.owner.priceField.getValue();

            // Paging restarts from index 0 with a limit of pageSize, so with the default pageSize
            // the first request passes 0 and 100.
            owner.owner.pageIndex = 0;
            owner.owner.nextLimit = owner.owner.pageSize;
            owner.owner.tradeModel.clearRows();
            // Saved so FetchMoreTask repeats this exact query for the following pages.
            owner.owner.stockCode = scode;
            owner.owner.queryDate = owner.owner.queryDateFormat.format(d);
            datas = ((BrariZoContext) owner.owner.windowManager)
                    .getFeedContext().getConnection()
                    .getTradeHistory(scode, "RG",
                            owner.owner.queryDateFormat.format(d),
                            owner.owner.price, owner.owner.pageIndex,
                            owner.owner.nextLimit);
            if (datas != null) {
                owner.owner.tradeModel.insertRows(datas);
                // If 100 rows come back, pageIndex becomes 101 and nextLimit 200 for the next
                // fetch.
                owner.owner.pageIndex = datas.size() + 1;
                owner.owner.nextLimit = datas.size() + owner.owner.pageSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are reported to the user in a message dialog that has no parent component.
            AppUtils.showMessage("Search failed: " + e.getMessage(), (Component) null);
        }
        owner.owner.searchButton.setEnabled(true);
    }
}
