/*
 * Fetches the next page of queued orders from the feed socket on a background thread and appends
 * it to the queue table. Each fetched row gets the next sequence number and a queue lot equal to
 * the lots listed before it. The View button, disabled by fetchMoreQuotes, is re-enabled on the
 * Swing thread on every path.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.engine.socket.FeedConnectionSocket;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

import javax.swing.SwingUtilities;

class FetchMoreTask2 implements Runnable {
    final QuoteQueuePanel screen;

    FetchMoreTask2(QuoteQueuePanel screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.stockCode = screen.stockCombo.getEnteredText();
        int c = screen.queueTable.getTable().getRowCount();
        screen.rowOffset = c;
        // With 100 rows shown and a page size of 100, the request covers offsets 100 to 200.
        screen.nextLimit = screen.rowOffset + screen.pageSize;
        String bs = "";
        // Order type "0" maps to side B and "1" to S; any other type leaves the side empty.
        if (screen.orderType.contentEquals("0")) {
            bs = "B";
        } else if (screen.orderType.contentEquals("1")) {
            bs = "S";
        }
        screen.logger.info("fetchmore data page = " + screen.rowOffset + ":nextLimit=" + screen.nextLimit + ":rowcount = " + c + ":newStock=" + screen.stockCode + ":buyorsell=" + bs + ":lastNqueue=" + screen.lastQueueTotal);
        if (!screen.stockCode.isEmpty() && !screen.orderType.isEmpty()) {
            FeedConnectionSocket fs = (FeedConnectionSocket) ((FeedApplication) screen.windowManager).getFeedContext().getConnection();
            try {
                Vector vec = fs.getOrderHistory(screen.stockCode, "RG", bs, (Double) screen.priceField.getValue(), screen.rowOffset, screen.nextLimit);
                screen.logger.info("result.size " + vec.size());
                for (Object v : vec) {
                    OrderRecord3 rec = (OrderRecord3) v;
                    // Rows with lots 500 and 300, starting from a total of 0, get queue lots 0 and
                    // 500, leaving the total at 800.
                    rec.setQueueLot(screen.lastQueueTotal);
                    rec.setNo(screen.sequenceCounter);
                    screen.lastQueueTotal += new Double(rec.getBalanceLot()).intValue();
                    screen.sequenceCounter++;
                }
                screen.queueModel.insertRows(vec);
            } catch (
                    Exception e) {
                // Errors are only printed; the button is still re-enabled below, so a failed page
                // can be requested again.
                e.printStackTrace();
            }
            SwingUtilities.invokeLater(new EnableFetchButtonAfterFetchTask(this));
        } else {
            SwingUtilities.invokeLater(new EnableFetchButtonTask2(this));
        }
    }

}
