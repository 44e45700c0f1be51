/*
 * Fetches the next page of order-history rows for the selected order's stock, side and price from
 * the feed connection, then appends them to the owner panel's queue model. It reads and advances
 * the panel's shared paging, row-number and running-total fields, so pages must be fetched in
 * order. Each row is stamped with the lots queued ahead of it and its row number before those
 * totals grow. The view button is re-enabled on the event thread afterwards, even when the fetch
 * threw.
 */
package brarizo.feed.ui.quote;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.OrderRecord3;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

class FetchMoreTask implements Runnable {
    final OrderTrackingPanel owner;

    FetchMoreTask(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        Vector result = null;
        OrderRecord3 tmpRec = null;
        String stock = this.owner.selectedOrder.getStock();
        int rowCount = this.owner.queueTable.getTable().getRowCount();
        // The page starts at the table's current row count. For example, 40 rows with a pageSize
        // of 20 request rows 40 to 60.
        this.owner.fromIndex = rowCount;
        this.owner.toIndex = (this.owner.fromIndex + this.owner.pageSize);
        // Any side other than exactly "Buy" is sent as "S".
        String buyorsell = this.owner.selectedOrder.getType2().contentEquals("Buy") ? "B" : "S";

        this.owner.logger.info("fetchmore data page = " + this.owner.fromIndex + ":nextLimit=" + this.owner.toIndex + ":rowcount = " + rowCount + ":newStock=" + stock + ":buyorsell=" + buyorsell + ":lastNqueue=" + this.owner.cumulativeVolume);
        Double priceUI = this.owner.selectedOrder.getPrice();
        FeedConnectionSocket fs1 = (FeedConnectionSocket) ((BrariZoContext) this.owner.windowManager).getFeedContext().getConnection();
        try {
            result = fs1.getOrderHistory(stock, "RG", buyorsell, priceUI, this.owner.fromIndex, this.owner.toIndex);
            this.owner.logger.info("result.size " + result.size());

            Iterator iterator = result.iterator();
            while (iterator.hasNext()) {
                tmpRec = (OrderRecord3) iterator.next();
                // Each record gets the running total before its own balance is added, so after a
                // reset the first row shows 0 lots ahead. The balance is truncated to an int
                // before it is added.
                tmpRec.setQueueLot(Integer.valueOf(this.owner.cumulativeVolume));
                tmpRec.setNo(Integer.valueOf(this.owner.rowNumber));
                this.owner.cumulativeVolume += new Double(tmpRec.getBalanceLot().doubleValue()).intValue();
                this.owner.rowNumber += 1;
            }
            this.owner.queueModel.insertRows(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after both success and failure, because errors are only printed.
        SwingUtilities.invokeLater(new EnableFetchButtonTask(this));
    }
}
