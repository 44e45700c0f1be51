/*
 * Reloads the owner's trading limit first, then asks the trading connection for the portfolio of
 * the order's trading id.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;

class AccountRefreshTask implements Runnable {
    final AmendOrderWindow owner;

    AccountRefreshTask(AmendOrderWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadTradingLimit();

        // The id is trimmed and upper-cased, so " ab12 " is sent as "AB12"; a failure here is only
        // printed.
        try {
            ((BrariZoContext)this.owner.windowManager).getTradingContext().getConnection().loadPortfolio("", this.owner.order.getTradingId().trim().toUpperCase(), "%", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
