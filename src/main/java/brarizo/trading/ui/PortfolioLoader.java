/*
 * Fetches one account's portfolio over the trading socket connection as newline-separated records
 * of pipe-separated fields. Each record becomes a PortfolioSimple with an average price and stock
 * value, and all parsed records go into the parent panel's table model in one insertRows call. A
 * line that fails to parse is skipped without stopping the load. Whether or not the request
 * succeeds, the load ends by posting a PortfolioLoadFinisher to the Swing event thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockSummary;
import brarizo.trading.action.TradingManager;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.PortfolioSimple;

import java.util.Vector;

import javax.swing.SwingUtilities;

class PortfolioLoader implements Runnable {

    final String accountId;
    final PortfolioPanel3 parentPanel;

    PortfolioLoader(PortfolioPanel3 parentPanel, String accountId) {
        this.parentPanel = parentPanel;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        TradingManager manager = (TradingManager) parentPanel.windowManager;
        try {
            // The window manager must be a TradingManager whose connection is a
            // TradingSocketConnection. A failed cast or request lands in the outer catch, so
            // nothing is inserted.
            String req = ((TradingSocketConnection) manager.getTradingContext().getConnection()).requestSingle(accountId);
            String[] result = req.split("\n");
            Vector<PortfolioSimple> results = new Vector<PortfolioSimple>();
            StockSummary rhi = (StockSummary) ((BrariZoContext) parentPanel.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[]{accountId, "RG"});
            for (int i = 0; i < result.length; i++) {
                String line = result[i];
                // Blank lines, such as one between two newlines, are skipped.
                if (!line.isEmpty()) {
                    parentPanel.logger.info("line = " + line);
                    try {
                        String[] fields = line.split("\\|");
                        PortfolioSimple record = new PortfolioSimple(fields);
                        // Fields 5, 7, 9 and 11 are parsed as numbers. A record that fails to parse
                        // is logged and skipped; the other records are still inserted.
                        Double position = Double.parseDouble(fields[5]);//position
                        Double purchaseValue = Double.parseDouble(fields[7]);
                        Double unsettleBuy = Double.parseDouble(fields[9]);
                        Double unsettleSell = Double.parseDouble(fields[11]);
                        Double unsettledVolume = unsettleBuy + unsettleSell;
                        // Average price is purchaseValue over unsettleBuy plus unsettleSell, with
                        // a zero or negative sum replaced by 1. Example: 1000 over 300 plus 200
                        // gives 2, and a position of 100 then gives a stock value of 200. If both
                        // are zero, the average price is 1000.
                        if (unsettledVolume <= 0) {
                            unsettledVolume = 1d;
                        }
                        Double avgPrice = purchaseValue / unsettledVolume;
                        Double avgValue = avgPrice * position;
                        record.setAvgPrice(avgPrice);
                        record.setStockValue(avgValue);

                        record.calculate();
                        results.add(record);
                    } catch (RuntimeException e) {
                        parentPanel.logger.info("skipped record = " + line);
                        e.printStackTrace();
                    }
                }

            }
            parentPanel.logger.info("result = " + results.size());
            parentPanel.tableModel.insertRows(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the finisher runs even after a failed request.
        SwingUtilities.invokeLater(new PortfolioLoadFinisher(this));
    }
}
