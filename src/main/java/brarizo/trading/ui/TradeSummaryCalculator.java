/*
 * Keeps the trades reported to this order listener, dropping repeats in addOrder and mergeTrades.
 * It recomputes count, lot, value, buy, sell, net, gross and fee totals over the trades that pass
 * filters read from the owning TradeListPanel's controls. addOrder, setOrders and mergeTrades
 * change the list and clear reloads the filters, and each then calls recalculate. recalculate
 * holds the trades lock while it rebuilds the totals, then posts a TradeSummaryUpdater to the
 * event thread to show them. The totals are package fields that the updater reads.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.OrderListener;
import brarizo.trading.model.Order;

import java.util.Optional;
import java.util.Vector;

import javax.swing.SwingUtilities;

class TradeSummaryCalculator implements OrderListener {

    /**
     * Also the lock object: additions, replacement and recalculation all synchronize on it.
     */
    private Vector<Order> trades = new Vector<>();
    /**
     * For the text filters "all" means no filtering, and for entry-by and market order id "" means
     * the same. These defaults hold until clear first reads the controls.
     */
    private String tradingIdFilter = "all";
    private String stockFilter = "all";
    /**
     * A null price filter accepts every price.
     */
    private Double priceFilter;
    private String marketOrderIdFilter = "";
    private String bosFilter = "all";
    private String boardFilter = "all";
    private String entryByFilter = "";
    private String ownerMode = "";
    private String branchFilter = "all";
    double totalCount;
    double totalLot;
    /**
     * Boxed, and null until the first recalculation resets it to 0.
     */
    Double totalVolume;
    double totalValue;
    double buyValue = 0;
    double sellValue = 0;
    double totalFee = 0;
    double netValue = 0;
    double grossValue = 0;

    final TradeListPanel owner;

    TradeSummaryCalculator(TradeListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void addOrder(Order order) {
        Optional<Order> find;
        synchronized (trades) {
            // Two trades count as duplicates when their trade number and id, concatenated, match.
            // A repeat is ignored and the first stored copy is kept, but the totals are still
            // recalculated.
            find = trades.stream()
                    .filter(item -> ((item.getTradeNo() + item.getId()).contentEquals((order.getTradeNo() + order.getId()))))
                    .findFirst();
            if (!find.isPresent()) {
                trades.add(order);
            }
        }

        owner.logger.info("refreshTrade.tradeno = " + order.getTradeNo() + ".size=" + trades.size() + ":" + find.isPresent());
        recalculate();
    }

    /**
     * Rebuilds every total from scratch on each call rather than adjusting it, so trades that no
     * longer pass a filter drop out. The synchronized block is reentrant, so setOrders and
     * mergeTrades can call this while already holding the lock.
     */
    void recalculate() {
        // Runs on the listener pool, the request thread and the event thread: one at a time, or
        // two runs zero the totals and both add the trades (setOrders and mergeTrades lock trades too).
        synchronized (trades) {
        totalCount = 0;
        totalLot = 0;
        totalValue = 0;
        totalVolume = 0d;
        buyValue = 0;
        sellValue = 0;
        totalFee = 0;
        netValue = 0;
        grossValue = 0;

        trades.forEach((t) -> {
            if (this.matchesTradingId(t) && this.matchesStock(t)) {
                if (this.matchesBuySell(t)) {
                    // The user filter reads the current user id, upper-cased, from the trading
                    // context for each trade that reaches it.
                    if (!this.matchesBranch(t)
                            || !this.matchesBoard(t)
                            || !this.matchesEntryBy(t)
                            || !this.matchesMarketOrderId(t)
                            || !this.matchesPrice(t)
                            || !this.matchesUser(((BrariZoContext) owner.windowManager).getTradingContext().getUserId().toUpperCase(), t)) {
                        return;
                    }

                    TradeSummaryCalculator.this.totalCount++;
                    double volume = t.getLot();
                    double value = t.getVolume() * t.getPrice();
                    double fee = 0d;
                    // On the NG board the lot count is the share volume divided by
                    // TradeUtils.defaultSize instead of the order's own lot. Value is volume times
                    // price either way.
                    if (t.getBoard().equals("NG")) {
                        volume = t.getVolume() / TradeUtils.defaultSize.intValue(); //hitung berdasarkan lembar jika NG
                        value = t.getVolume() * t.getPrice();
                    }
                    TradeSummaryCalculator.this.totalLot += volume;
                    TradeSummaryCalculator.this.totalValue += value;
                    TradeSummaryCalculator.this.totalVolume += t.getVolume();
                    // Sides "1" and "M" count as buy and every other side counts as sell. The fee
                    // rate is a percent.
                    if (t.getBOS().contentEquals("1") || t.getBOS().contentEquals("M")) {
                        TradeSummaryCalculator.this.buyValue += value * 1;
                        // Example: 1000 shares at 50 with a buy fee of 0.15 give a value of 50000
                        // and a fee of 75.
                        fee = (t.getVolume() * t.getPrice()) * t.getFeebuy() / 100d;

                    } else {
                        TradeSummaryCalculator.this.sellValue += value * 1;
                        fee = (t.getVolume() * t.getPrice()) * t.getFeesell() / 100d;

                    }

                    //hitung net
                    TradeSummaryCalculator.this.netValue = TradeSummaryCalculator.this.buyValue - TradeSummaryCalculator.this.sellValue;
                    // Net (above) and gross are rewritten after each trade, so after the loop they
                    // reflect the final sums. Buy 50000 and sell 20000 give net 30000 and gross
                    // 70000.
                    TradeSummaryCalculator.this.grossValue = TradeSummaryCalculator.this.buyValue + TradeSummaryCalculator.this.sellValue;

                    //hiutng fee 
                    TradeSummaryCalculator.this.totalFee += fee;
                }
            }

        });

        // Posted while still inside the lock; the updater reads the fields later, when it runs.
        SwingUtilities.invokeLater(new TradeSummaryUpdater(this));
        }
    }

    private boolean matchesMarket(Order t) {
        if (owner.isInvertedMarket()) {
            return !StockInfoRenderer.isAkselerasi(t.getStock());
        } else {
            return StockInfoRenderer.isAkselerasi(t.getStock());
        }
    }

    /**
     * Accepts a trade with no branch id, and any trade while the filter is "all", "All" or empty.
     * clear always sets it to "all", so every non-null trade passes.
     */
    public boolean matchesBranch(Order t) {
        if (t == null) {
            return false;
        }

        if (t.getBranchId() == null) {
            return true;
        }
        if (this.branchFilter.contentEquals("all")) {
            return true;
        }
        if (this.branchFilter.contentEquals("All")) {
            return true;
        }
        if (this.branchFilter.isEmpty()) {
            return true;
        }
        return t.getBranchId().equals(this.branchFilter);
    }

    /**
     * Mode "0" keeps trades the user entered, amended or withdrew. Mode "1" keeps trades entered
     * by someone else, or amended or withdrawn by another non-empty user. Any other mode keeps
     * every trade. If a comparison throws, b stays true and the trade is kept.
     */
    boolean matchesUser(String username, Order order) {
        boolean b = true;
        try {

            if (ownerMode.equals("0")) {
                b = order.getEntryBy().equals(username)
                        || order.getAmendBy().equals(username)
                        || order.getWithdrawBy().equals(username);
            } else if (ownerMode.equals("1")) {
                b = !order.getEntryBy().equals(username)
                        || !(order.getAmendBy().equals("") || order.getAmendBy().equals(username))
                        || !(order.getWithdrawBy().equals("") || order.getWithdrawBy().equals(username));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Uses exact equality, so a filter of 50.0 matches only trades priced at exactly 50.0.
     */
    private boolean matchesPrice(Order t) {
        if (priceFilter == null) {
            return true;
        } else {
            return priceFilter.equals(t.getPrice());
        }
    }

    /**
     * The trade's side goes through normalizeSide, so a filter of "1" matches sides "1" and "M".
     * Any other filter value must equal the side exactly.
     */
    private boolean matchesBuySell(Order t) {
        if (bosFilter.toLowerCase().contentEquals("all")) {
            return true;
        }
        return bosFilter.contentEquals(normalizeSide(t.getBOS()));
    }

    private String normalizeSide(String sideValue) {
        if (sideValue.contentEquals("1") || sideValue.contentEquals("M")) {
            return "1";
        } else {
            return sideValue;
        }
    }

    /**
     * This is a case-sensitive exact match, and an empty filter accepts every trade.
     * matchesMarketOrderId works the same way.
     */
    private boolean matchesEntryBy(Order t) {
        if (entryByFilter.isEmpty()) {
            return true;
        }
        return entryByFilter.contentEquals(t.getEntryBy());
    }

    private boolean matchesMarketOrderId(Order t) {
        if (marketOrderIdFilter.isEmpty()) {
            return true;
        }
        return marketOrderIdFilter.contentEquals(t.getMarketOrderId());
    }

    /**
     * Case-insensitive, as are the board and trading id filters.
     */
    private boolean matchesStock(Order t) {
        if (stockFilter.toLowerCase().equals("all")) {
            return true;
        }
        return stockFilter.toLowerCase().equals(t.getStock().toLowerCase());
    }

    public boolean matchesBoard(Order t) {
        if (boardFilter.toLowerCase().equals("all")) {
            return true;
        }
        return boardFilter.toLowerCase().equals(t.getBoard().toLowerCase());
    }

    private boolean matchesTradingId(Order order) {
        if (this.tradingIdFilter.toLowerCase().equals("all")) {
            return true;
        }
        return this.tradingIdFilter.toLowerCase().equals(order.getTradingId().toLowerCase());
    }

    /**
     * Reloads every filter from the owner's controls, maps empty text (and side "0") to "all",
     * then recalculates. The price field's value must be a Double or null, or the cast throws.
     */
    @Override
    public void clear() {
        tradingIdFilter = owner.clientFilter.getEditorField().getText();
        stockFilter = owner.stockFilter.getEditorField().getText();
        bosFilter = owner.getSideValue();
        boardFilter = owner.getSelectedBoard();
        entryByFilter = owner.entryByField.getText();
        branchFilter = "all";
        // Stores the selected index as text, so "0" or "1" selects a mode in matchesUser.
        ownerMode = Integer.toString(owner.statusFilter.getSelectedIndex());
        marketOrderIdFilter = owner.marketOrderIdField.getText();
        priceFilter = (Double) owner.priceField.getValue();

        if (tradingIdFilter.isEmpty()) {
            tradingIdFilter = "all";
        }
        if (stockFilter.isEmpty()) {
            stockFilter = "all";
        }
        if (bosFilter.isEmpty() || bosFilter.equals("0")) {
            bosFilter = "all";
        }
        if (boardFilter.isEmpty()) {
            boardFilter = "all";
        }
        if (marketOrderIdFilter == null) {
            marketOrderIdFilter = "";
        }
        if (entryByFilter == null) {
            entryByFilter = "";
        }
        if (branchFilter.isEmpty()) {
            branchFilter = "all";
        }
        recalculate();
    }

    /**
     * Replaces the whole list with no duplicate check. It holds the lock across the copy and the
     * recalculation, so a concurrent addOrder waits.
     */
    @Override
    public void setOrders(Vector orders) {
        owner.logger.info("refresh.trade.with.size=" + orders.size());
        synchronized (trades) {
            trades.clear();
            trades.addAll(orders);
            owner.logger.info("refresh.trade.with.size.adddata.done=" + orders.size());
            recalculate();
            owner.logger.info("refresh.trade.with.size.calculate.done=" + orders.size());
        }
    }

    /**
     * Adds only orders whose trade number plus id isn't already held; each lookup scans the list.
     * Within one batch, the first copy of an order is added and later copies then match it.
     */
    public void mergeTrades(Vector<Order> orders) {
        owner.logger.info("refresh.trade.with.size=" + orders.size());
        synchronized (trades) {
            orders.stream().forEach((order) -> {
                Optional<Order> find = trades.stream()
                        .filter(item -> ((item.getTradeNo() + item.getId()).contentEquals((order.getTradeNo() + order.getId()))))
                        .findFirst();
                if (!find.isPresent()) {
                    trades.add(order);
                }
            });
            owner.logger.info("refresh.trade.with.size.adddata.done=" + orders.size());
            recalculate();
            owner.logger.info("refresh.trade.with.size.calculate.done=" + orders.size());
        }
    }

    @Override
    public String getKey() {
        return "trade.listeners_" + owner.getProperty("name");
    }
}
