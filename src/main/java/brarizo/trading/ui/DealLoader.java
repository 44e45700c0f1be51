/*
 * Background loader that asks the trading socket for entries matching a filter, turns each
 * pipe-separated reply line into an advertising NegDealList row in the owner's table model, then
 * re-enables the panel's buttons on the Swing event thread.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.NegDealList;

import java.text.SimpleDateFormat;

import javax.swing.SwingUtilities;

class DealLoader implements Runnable {
    final String filter;
    final AdvertisingListPanel owner;

    DealLoader(AdvertisingListPanel owner, String filter) {
        this.owner = owner;
        this.filter = filter;
    }

    @Override
    public void run() {
        // filter must not be null, because isEmpty runs before any exception handling.
        String query = this.filter;
        // a blank filter or "all" asks for every entry
        if (query.isEmpty() || query.toLowerCase().contentEquals("all")) {
            // Any casing counts, so "ALL" also becomes "%".
            query = "%";
        }

        TradingSocketConnection connection = (TradingSocketConnection)((BrariZoContext)this.owner.windowManager).getTradingContext().getConnection();

        try {
            String response = connection.requestValue(query);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
            String[] lines = response.split("\n");

            for(int i = 0; i < lines.length; ++i) {
                if (!lines[i].isEmpty()) {
                    // A line needs at least twelve fields:
                    // "a|b|093015|S1|RG|B|O|77|100.5|500|I|K1" gives a buy at 100.5 for 500 at
                    // 09:30:15, while a shorter line throws and is skipped.
                    String[] fields = lines[i].split("\\|");
                    this.owner.logger.info("sresp=" + lines[i]);
                    try {
                        NegDealList deal = new NegDealList();
                        deal.setIsAdvertising("1");
                        deal.setSecID(fields[3]);
                        deal.setBrdID(fields[4]);
                        // Only an exact "B" maps to "1"; any other value, lowercase "b" included,
                        // becomes "2".
                        deal.setBuySell(fields[5].contentEquals("B") ? "1" : "2");
                        deal.setStatusID(fields[6]);
                        deal.setMarketOrderID(fields[7]);
                        deal.setPrice(Double.parseDouble(fields[8]));
                        deal.setSecurityID("-");
                        deal.setVolume(Double.parseDouble(fields[9]));
                        deal.setBalance(Double.parseDouble(fields[9]));
                        deal.setInvType(fields[10]);
                        deal.setBrokerID(fields[11]);
                        deal.setUserID(fields[11]);
                        deal.setOrderDate(timeFormat.parse(fields[2]));
                        deal.calculate();
                        this.owner.tableModel.upsertRow(deal, true, false);
                    } catch (Exception lineError) {
                        this.owner.logger.info("skipped unreadable line: " + lines[i]);
                        lineError.printStackTrace();
                    }
                }
            }

            // Listeners are notified once, after all rows are in.
            this.owner.tableModel.fireDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the request succeeded, since it sits outside the try.
        SwingUtilities.invokeLater(new ButtonEnableTask(this));
    }
}
