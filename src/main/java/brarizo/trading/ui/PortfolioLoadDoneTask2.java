/*
 * Runnable posted by PortfolioLoadTask2 once its portfolio load ends, whether the load succeeded
 * or threw. It passes the account's trading id to the form's account selection and logs
 * completion.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

class PortfolioLoadDoneTask2 implements Runnable {
    final PortfolioLoadTask2 parent;
    final Account account;

    PortfolioLoadDoneTask2(PortfolioLoadTask2 parent, Account account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void run() {
        // A null account selects with an empty trading id instead of failing.
        String tradingid = this.account == null ? "" : this.account.getTradingId();
        this.parent.owner.updateAccountSelection(tradingid);
        // Runs after the portfolio load, also when it failed, following the account selection.
        this.parent.owner.updateAvailableVolume();
        this.parent.owner.logger.info("trying to loadportfolio done");
    }
}
