package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;

/**
 * Asks the trading server for the portfolio of the account just entered, off the event thread.
 */
class LoadPortfolioTask implements Runnable {
    final EntryNegDealBuyPanel owner;
    final int index;
    final String accountId;

    LoadPortfolioTask(EntryNegDealBuyPanel panel, int accountIndex, String account) {
        owner = panel;
        index = accountIndex;
        accountId = account;
    }

    @Override
    public void run() {
        try {
            ((BrariZoContext) owner.windowManager).getTradingContext().getConnection().loadPortfolio("", accountId, "%", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
