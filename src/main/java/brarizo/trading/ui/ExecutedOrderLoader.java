/*
 * Builds the executed-orders report on a worker thread. It fetches matching orders from the server
 * and keeps the traded ones that pass the panel's filters. It folds them into price buckets keyed
 * by account, board, side, price text and stock, then groups the buckets per account, board, side
 * and stock. Each group is emitted sorted by price and followed by a "Total" row. Every table row
 * and the four footer totals are posted to the Swing event thread with invokeLater, and the Load
 * button is re-enabled last, even after a failure.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderListExecuted;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

class ExecutedOrderLoader implements Runnable {
    /**
     * The panel reads the filter values on the event thread when the load starts, so edits made
     * during the load do not change this run.
     */
    final String tradingIdFilter;
    final String stockFilter;
    final int sideFilter;
    final ExecutedOrdersPanel panel;

    ExecutedOrderLoader(ExecutedOrdersPanel panel, String tradingId, String stock, int side) {
        this.panel = panel;
        this.tradingIdFilter = tradingId;
        this.stockFilter = stock;
        this.sideFilter = side;
    }

    @Override
    public void run() {
        try {
            String search = this.panel.clientBox.getEnteredText();
            // An empty client box, or "all" in any casing such as "ALL", is replaced by "%" before
            // the server call; any other text is sent unchanged.
            search = search.isEmpty() ? "%" : search.toLowerCase().contentEquals("all") ? "%" : search;
            Collection col = ((BrariZoContext) this.panel.windowManager).getTradingContext().getOrderManager()
                    .loadMatchesFromServer(search);
            Vector subList = new Vector();
            double grandTotal = 0D;
            double feeTotalBuy = 0D;
            double feeTotalSell = 0D;
            NumberFormat nf = FeedSettings.createNumberFormat("#,##0");
            Iterator iterator = col.iterator();
            while (iterator.hasNext()) {
                Order ord = (Order) iterator.next();
                // Orders whose trade number is "0" are skipped, so only orders with a trade number
                // reach the report.
                if (!ord.getTradeNo().equals("0")) {
                    if (this.panel.matchesTradingId(ord, this.tradingIdFilter) && this.panel.matchesStock(ord, this.stockFilter)
                            && this.panel.matchesSide(ord, this.sideFilter)) {
                    	// The account lookup only feeds a log line; an order with no account row
                    	// is still added.
                    	Account acc = (Account) ((BrariZoContext) this.panel.windowManager).getTradingContext()
                                .getTable(TradingTableRegistry.ACCOUNT_KEY)
                                .findRow(new Object[] { ord.getTradingId() });
                        if (acc == null) {
							this.panel.log.info("acc null " + ord.getTradingId() + ":" + acc);
						}
                        subList.addElement(ord);
                    }
                }
            }
            this.panel.log.info("order before filter " + col.size() + ": after filter:" + subList.size());
            Collections.sort(subList, new AccountIdComparator(this));
            Hashtable buckets = new Hashtable();
            double PRICE_FACTOR = 100D;
            Hashtable sides = new Hashtable();
            int rowNo = 0;
            iterator = subList.iterator();
            String bs;
            // aggregate orders per account, board, side, price and stock
            while (iterator.hasNext()) {
                Order order = (Order) iterator.next();
                bs = order.getBOS();
                // Side "M" is folded into "1", so both count as buys in keys, buckets, groups and
                // totals.
                bs = (bs.contentEquals("1") || bs.contentEquals("M")) ? "1" : order.getBOS();
                // The price enters the key as text from nf, so prices that format alike share one
                // bucket, which keeps the first order's price.
                String key = order.getAccId() + "#" + order.getBoard() + "#" + bs + "#" + nf.format(order.getPrice())
                        + "#" + order.getStock();
                OrderListExecuted ordExecuted = (OrderListExecuted) buckets.get(key);
                if (ordExecuted == null) {
                    ordExecuted = new OrderListExecuted();
                    // The bucket's account is the trading id even though the key uses the account
                    // id, and the grouping below keys on this trading id.
                    ordExecuted.setAccount(order.getTradingId());
                    ordExecuted.setAccountName(order.getClientIDName());
                    ordExecuted.setBoard(order.getBoard());
                    bs = (order.getBOS().contentEquals("1") || order.getBOS().contentEquals("M")) ? "1"
                            : order.getBOS();
                    ordExecuted.setBS(bs);
                    ordExecuted.setStock(order.getStock());
                    ordExecuted.setPrice(order.getPrice());
                    ordExecuted.setVolume(0D);
                }
                // Volume accumulates per order, and total is recomputed from the bucket price
                // times the running volume, which is why buyVal and sellVal are set rather than
                // added to.
                ordExecuted.setVolume(ordExecuted.getVolume() + order.getVolume());
                double total = ordExecuted.getPrice() * ordExecuted.getVolume();
                if (ordExecuted.getBS().equals("1") || ordExecuted.getBS().equals("M")) {
                    // The fee is added on buys and taken off on sells. For example, 1000 x 100
                    // with a fee of 0.15 (a percent) gives 100150 on a buy, and 99850 on a sell.
                    double feeBuy = order.getPrice() * order.getVolume()
                            + order.getPrice() * order.getVolume() * order.getFeebuy() / 100d;
                    // Buy values are kept negative: buyVal becomes -total, while buyValFee adds
                    // each order's own fee-inclusive value negated, e.g. -100150 for the example
                    // above.
                    ordExecuted.setBuyVal(-1D * total);
                    ordExecuted.setBuyValFee(ordExecuted.getBuyValFee() + (-1D * feeBuy));
                    ordExecuted.setTotal(ordExecuted.getBuyVal());
                } else {
                    double feeSell = order.getPrice() * order.getVolume()
                            - order.getPrice() * order.getVolume() * order.getFeesell() / 100d;
                    ordExecuted.setSellVal(total);
                    ordExecuted.setSellValFee(ordExecuted.getSellValFee() + feeSell);
                    ordExecuted.setTotal(ordExecuted.getSellVal());
                }
                // "0" marks a detail row; the group total rows below are marked "1".
                ordExecuted.setIsSum("0");
                buckets.put(key, ordExecuted);
            }
            // group the price buckets per account, board, side and stock
            for (Object key : buckets.keySet()) {
                OrderListExecuted ordExecuted = (OrderListExecuted) buckets.get(key);
                String groupKey = ordExecuted.getAccount() + "#" + ordExecuted.getBoard() + "#" + ordExecuted.getBS() + "#" + ordExecuted.getStock();
                Vector vBucket = (Vector) sides.get(groupKey);
                if (vBucket == null) {
                    vBucket = new Vector();
                }
                vBucket.add(ordExecuted);
                sides.put(groupKey, vBucket);
            }
            List keys = Collections.list(sides.keys());
            // Group keys sort as plain strings, which sets the order in which groups reach the
            // table.
            Collections.sort(keys, new KeyComparator(this));
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                String groupKey = (String) iter.next();
                Vector v = (Vector) sides.get(groupKey);
                // param[2] is the side only while the account and board contain no '#'.
                String param[] = groupKey.split("\\#");
                final OrderListExecuted ofsum = new OrderListExecuted();
                ofsum.setAccount("Total");
                bs = param[2];
                if (bs.equals("1") || bs.equals("M")) {
                    ofsum.setBoard("Net Buy");
                } else {
                    ofsum.setBoard("Net Sell");
                }
                double totalVolume = 0D;
                double totalFee = 0D;
                double grandTotalPrice = 0D;
                double feeByStock = 0D;
                Collections.sort(v, new PriceComparator(this));
                Iterator rowIter = v.iterator();
                while (rowIter.hasNext()) {
                    final OrderListExecuted object = (OrderListExecuted) rowIter.next();
                    // grandTotal sums the unsigned price times volume over all buckets for the
                    // Total footer, while grandTotalPrice keeps the sign, negative for buys.
                    grandTotal += object.getPrice() * object.getVolume();
                    totalVolume += object.getVolume();
                    grandTotalPrice += object.getTotal();
                    if (!bs.equals("1") && !bs.equals("M")) {
                        feeByStock += object.getSellValFee();
                        feeTotalSell += object.getSellValFee();
                    } else {
                        feeByStock += object.getBuyValFee();
                        // Stored buy fee values are negative, so negating them keeps feeTotalBuy
                        // positive; feeByStock keeps the stored sign.
                        feeTotalBuy += -1D * object.getBuyValFee();
                    }
                    // invokeLater runs tasks in posting order, so the table gets rows in rowNo
                    // order, each group's total row right after its buckets.
                    object.setNo(rowNo);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ExecutedOrderLoader.this.panel.tableModel.upsertRow(object, false, false);
                        }
                    });
                    rowNo++;
                }
                // Average price: buy buckets of 1000 at 100 and 500 at 110 total -100000 and
                // -55000, so -155000 / 1500 = -103.33, made positive below; a zero volume sum
                // gives NaN.
                double price = grandTotalPrice / totalVolume;
                price = price < 0D ? price * -1D : price;
                if (!bs.equals("1") && !bs.equals("M")) {
                    ofsum.setSellValFee(feeByStock);
                    ofsum.setBS("2");
                } else {
                    ofsum.setBuyValFee(feeByStock);
                    ofsum.setBS("1");
                }
                ofsum.setVolume(totalVolume);
                ofsum.setPrice(price);
                ofsum.setTotal(grandTotalPrice);
                // The total row shows its fee sum, formatted by nf, in the account-name column.
                ofsum.setAccountName(nf.format(feeByStock));
                ofsum.setIsSum("1");
                ofsum.setNo(rowNo);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ExecutedOrderLoader.this.panel.tableModel.upsertRow(ofsum, false, false);
                    }
                });
                rowNo++;
            }
            // Copied into final locals so the anonymous Runnable can capture them.
            final double shownTotal = grandTotal;
            final double shownBuy = feeTotalBuy;
            final double shownSell = feeTotalSell;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ExecutedOrderLoader.this.panel.totalValue.setValue(shownTotal);
                    ExecutedOrderLoader.this.panel.totalBuyWithFee.setValue(shownBuy);
                    ExecutedOrderLoader.this.panel.totalSellWithFee.setValue(shownSell);
                    // Net is buy minus sell with fees: 100150 bought and 99850 sold shows 300.
                    ExecutedOrderLoader.this.panel.totalNetWithFee.setValue(shownBuy - shownSell);
                }
            });
        } catch (Exception e) {
            // A failure ends the build early; rows already posted stay and the footer keeps its
            // earlier values.
            e.printStackTrace();
        }
        // Posted after every row and total task, so the button returns only once the queued
        // updates have run.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ExecutedOrderLoader.this.panel.loadButton.setEnabled(true);
            }
        });
    }
}
