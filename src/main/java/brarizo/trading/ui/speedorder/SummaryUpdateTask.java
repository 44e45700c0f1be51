package brarizo.trading.ui.speedorder;

import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;

/**
 * Pushes account figures into the speed-order panel's fields: funding, a lot cap from the trading
 * limit and one from the bidding amount, balance and sellable lots, plus index codes and the bell
 * button for the stock. Values are captured at construction, so the task can be queued and later
 * run against one consistent snapshot.
 */
class SummaryUpdateTask
    implements Runnable {

    final Double lastPrice;
    final double estFee;
    final Double tradingLimit;
    final double accountBidding;
    final StockSummary summary;
    final double accountBalance;
    final double portfolioLot;
    final String stockCode;
    final SpeedOrderPanel owner;

    SummaryUpdateTask(SpeedOrderPanel owner, Double lastPrice, double estFee, Double tradingLimit, double accountBidding, StockSummary summary, double accountBalance, double portfolioLot, String stockCode) {
        
        super();
        this.owner = owner;
        this.lastPrice = lastPrice;
        this.estFee = estFee;
        this.tradingLimit = tradingLimit;
        this.accountBidding = accountBidding;
        this.summary = summary;
        this.accountBalance = accountBalance;
        this.portfolioLot = portfolioLot;
        this.stockCode = stockCode;
    }

    /**
     * Figures are per unit of lastPrice plus estFee. lastPrice and tradingLimit must be non-null.
     */
    public void run() {
        double unitPrice = lastPrice.doubleValue() + estFee;
        // A zero or negative sum gives 0 instead of dividing. Example: 400 + 100 = 500, and
        // tradingLimit 1,000,000 gives 2,000, then 20 after dividing by 100.
        double maxShares = unitPrice > 0.0D ? tradingLimit.doubleValue() / unitPrice : 0.0D;
        // The fields later show the floor, so a computed 20.7 appears as 20.
        double maxLots = maxShares / 100D;
        // accountBidding over the same sum, then divided by 100. Example: 50,000 / 500 / 100 = 1. Negative
        // results become 0.
        double cashLots = (accountBidding == 0.0D || unitPrice == 0.0D ? 0.0D : accountBidding / unitPrice) / 100D;
        if (cashLots <= 0.0D)
            cashLots = 0.0D;
        // summary must be non-null, because its code and last price are logged.
        owner.log.info((new StringBuilder()).append("summ ").append(summary.getCode()).append(":").append(summary.getLastPrice()).append(":ctl=").append(tradingLimit).append(":").append(maxShares).append(":price=").append(unitPrice).toString());
        // A negative tradingLimit would give a negative cap, which is clamped to 0 here.
        if (maxLots <= 0.0D)
            maxLots = 0.0D;
        // Each count is floored before display; for example, a balance of 1234.9 shows as 1234.
        owner.fundingField.setValue(tradingLimit);
        owner.maxLimitField.setValue(Math.floor(maxLots));
        owner.nobField.setValue(Math.floor(accountBalance));
        owner.maxCashField.setValue(Math.floor(cashLots));
        owner.maxSellField.setValue(Math.floor(portfolioLot));
        owner.bellCountLabel.setText(StockInfoRenderer.getIndexCodes(stockCode));
        // The bell button shows only when getStatusText returns non-empty text; a null return
        // would throw.
        if(!StockInfoRenderer.getStatusText(stockCode).isEmpty())
            owner.bellButton.setVisible(true);
        else
            owner.bellButton.setVisible(false);
    }
}
