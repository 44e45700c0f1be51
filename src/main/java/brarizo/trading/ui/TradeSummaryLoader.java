/*
 * Builds the trade summary table on a background thread. It takes the trading connection's trade
 * values, keeps those of the account typed in the panel, and groups them into one row per account,
 * side, stock, board and formatted price. Those rows are grouped again by account, board, side and
 * stock. Each group is sorted with TradeSummaryPriceComparator and inserted, followed by a total
 * row labelled Net Buy or Net Sell. The panel's controls are re-enabled when it ends, whether or
 * not it failed.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.TradeSummary;

import java.text.NumberFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

class TradeSummaryLoader implements Runnable {

    final ViewButtonListener2 listener;

    TradeSummaryLoader(ViewButtonListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Vector orders;
            // The old rows are removed before anything else, so new results never mix with a
            // previous view's.
            listener.panel.tableModel.clearRows();

            listener.panel.tradingIdFilter = listener.panel.accountCombo.getEnteredText();
            // "%" is the marker TradingIdFilter2 reads as no account filter; empty text or "all"
            // in any case maps to it.
            if (listener.panel.tradingIdFilter.isEmpty() || listener.panel.tradingIdFilter.toLowerCase().contentEquals("all")) {
                listener.panel.tradingIdFilter = "%";
            }

            // the day's trades (one row per fill, at its price and volume) of the chosen accounts
            Vector allOrder = new Vector(((TradingSocketConnection) ((BrariZoContext) listener.panel.windowManager).getTradingContext().getConnection()).getOrderManager().getTradeValues());
            orders = new Vector(
                    (Collection)allOrder.stream()
                            .filter(new TradingIdFilter2(this)).collect(Collectors.toList())
            );
            //**** generate summary per transaction
            NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0");
            Hashtable summary = new Hashtable();
            for (int i = 0; i < orders.size(); i++) {
                Order order = (Order) orders.get(i);
                // The price enters the key as formatted text, so trades whose prices format alike
                // share one row, and that row keeps the first trade's price. The side goes through
                // normalizeSide, so "M" and "1" trades merge.
                String key = order.getAccId() + "#" + listener.panel.normalizeSide(order.getBOS()) + "#" + order.getStock() + "#" + order.getBoard() + "#" + priceFormat.format(order.getPrice());
                TradeSummary tradeSummary = (TradeSummary) summary.get(key);
                if (tradeSummary == null) {
                    tradeSummary = new TradeSummary();
                    tradeSummary.setAccountId(order.getAccId());
                    tradeSummary.setBuyOrSell(listener.panel.normalizeSide(order.getBOS()));
                    tradeSummary.setStock(order.getStock());
                    tradeSummary.setBoardId(order.getBoard());
                    // The account name comes from the cached account table; an account missing
                    // from it leaves the name unset.
                    Account a = (Account) TradingTableRegistry.cachedHashA.get(order.getAccId());
                    if (a != null) {
                        tradeSummary.setAccountName(a.getName());
                    }
                    tradeSummary.setPrice(order.getPrice());
                    tradeSummary.setVolume(0d);
                    tradeSummary.setLot(0d);
                    tradeSummary.setTotal(0d);
                    tradeSummary.setAmountBuy(0d);
                    tradeSummary.setAmountBuyFee(0d);
                    tradeSummary.setAmountSell(0d);
                    tradeSummary.setAmountSellFee(0d);
                }
                tradeSummary.setVolume(order.getVolume() + tradeSummary.getVolume());
                tradeSummary.setLot(order.getLot() + tradeSummary.getLot());
                double value = order.getVolume() * order.getPrice();

                // Buy rows add the fee to the traded amount and sell rows subtract it. Example:
                // 1000 shares at 50 add 50075 to a buy row with fee 0.15, and 49875 to a sell row
                // with fee 0.25. Total holds the amount without fees.
                if (listener.panel.normalizeSide(order.getBOS()).contentEquals("1")) {
                    double fee = (double) (order.getVolume() * order.getPrice()) * (order.getFeebuy() / 100d);
                    tradeSummary.setAmountBuyFee(order.getVolume() * order.getPrice() + fee + tradeSummary.getAmountBuyFee());
                    tradeSummary.setAmountSellFee(null);
                    tradeSummary.setTotal(tradeSummary.getTotal() + value);
                } else {
                    double fee = (double) (order.getVolume() * order.getPrice()) * (order.getFeesell() / 100d);
                    // A row's key holds its side, so a sell row never passes through the buy
                    // branch and its amount stays a number, starting at 0. The opposite side's
                    // amount is set to null on every pass.
                    tradeSummary.setAmountSellFee((order.getVolume() * order.getPrice() - fee) + tradeSummary.getAmountSellFee());
                    tradeSummary.setTotal(tradeSummary.getTotal() + value);
                    tradeSummary.setAmountBuyFee(null);
                }
                // isSum "0" marks detail rows; total rows below get "1".
                tradeSummary.setIsSum("0");
                summary.put(key, tradeSummary);
            }
            Iterator iterSummaryKey = summary.keySet().iterator();
            Hashtable summaryByAccount = new Hashtable();
            while (iterSummaryKey.hasNext()) {
                TradeSummary tsm = (TradeSummary) summary.get(iterSummaryKey.next());
                // The price is left out, so one account's detail rows for the same board, side and
                // stock at different prices fall into one group.
                String k = tsm.getAccountId() + "#" + tsm.getBoardId() + "#" + tsm.getBuyOrSell() + "#" + tsm.getStock();
                Vector listTsm = (Vector) summaryByAccount.get(k);
                if (listTsm == null) {
                    listTsm = new Vector();
                }
                listTsm.add(tsm);
                summaryByAccount.put(k, listTsm);
            }
            List sortedSumKeys = Collections.list(summaryByAccount.keys());
            // Groups are emitted in the order StringComparator gives their keys.
            Collections.sort(sortedSumKeys, new StringComparator(this));
            Iterator i = sortedSumKeys.iterator();
            int idx = 0;
            while (i.hasNext()) {
                String key1 = (String) i.next();
                Vector sumVector = (Vector) summaryByAccount.get(key1);
                // Splitting on "#" gives account, board, side and stock, so header[2] is the side.
                String[] header = key1.split("\\#");
                TradeSummary tradeSummary = new TradeSummary();
                tradeSummary.setAccountId("");

                String side = header[2];
                if (side.equals("1") || side.equals("M")) {
                    tradeSummary.setBoardId("Net Buy");
                } else {
                    tradeSummary.setBoardId("Net Sell");
                }
                tradeSummary.setIsSum("1");
                double lot = 0;
                double volume = 0;
                double totalValue = 0;
                double feeValue = 0;
                Collections.sort(sumVector, new TradeSummaryPriceComparator(this));

                for (TradeSummary tradeSummary_row : (Vector<TradeSummary>)sumVector) {
                    TradeSummary ts = (TradeSummary) tradeSummary_row;
                    totalValue += ts.getTotal();
                    lot += ts.getLot();
                    volume += ts.getVolume();
                    if (side.equals("1") || side.equals("M")) {
                        // Sums the fee-adjusted amounts, so for buys feeValue is the cost
                        // including fees and for sells the proceeds after fees.
                        feeValue += ts.getAmountBuyFee();
                    } else {
                        feeValue += ts.getAmountSellFee();
                    }
                }

                tradeSummary.setTotal(totalValue);
                tradeSummary.setVolume(volume);
                tradeSummary.setLot(lot);
                if (side.equals("1") || side.equals("M")) {
                    tradeSummary.setAmountBuyFee(feeValue);
                } else {
                    tradeSummary.setAmountSellFee(feeValue);
                }
                // The total row shows that amount, formatted, in its account name column.
                tradeSummary.setAccountName(priceFormat.format(feeValue));
                // A group's detail rows go into the model before its total row.
                listener.panel.tableModel.insertRows(sumVector);
                listener.panel.tableModel.upsertRow(tradeSummary, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the controls come back even after an exception.
        listener.panel.setControlsEnabled(true);
    }
}
