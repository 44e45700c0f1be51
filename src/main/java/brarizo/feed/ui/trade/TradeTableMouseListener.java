/*
 * Routes mouse releases on the summary table by column: a single click on a row in the column
 * headed TRADE opens the per-price trade view, and a double-click anywhere outside that column
 * shows the popup menu.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.MarketSummaryRecord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JTable;

class TradeTableMouseListener extends MouseAdapter {

    final TimeTradeSummaryPanel owner;

    TradeTableMouseListener(TimeTradeSummaryPanel rawTradePopupEntriesAction) {
        owner = rawTradePopupEntriesAction;
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        JTable table = owner.summaryTable.getTable();
        int row = table.rowAtPoint(evt.getPoint());
        int col = table.columnAtPoint(evt.getPoint());
        // A point outside every column yields an empty name, which counts as not TRADE; the header
        // test ignores case.
        String name = col < 0 ? "" : owner.summaryTable.getTable().getColumnModel().getColumn(
                col).getHeaderValue().toString();
        if (!evt.isPopupTrigger() && row >= 0 && name.toUpperCase().equals("TRADE")) {
            // A double-click inside the TRADE column matches neither branch and does nothing, and
            // so does any click there below the last row.
            if (evt.getClickCount() == 1) {
                MarketSummaryRecord val = (MarketSummaryRecord) owner.summaryTable
                        .getRowObject(row);
                // The current stockCode and the clicked row's price become the STOCK and PRICE
                // parameters of the ui.time.trade.price view.
                HashMap hm = new HashMap(2);
                hm.put("STOCK", owner.stockCode);
                hm.put("PRICE", val.getPrice());
                owner.windowManager.getViewManager().showViewWithParam(
                        "ui.time.trade.price", hm);
            }
        } else if (!evt.isPopupTrigger() && !(name.toUpperCase().equals("TRADE"))) {
            if (evt.getClickCount() == 2) {
                owner.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }
}
