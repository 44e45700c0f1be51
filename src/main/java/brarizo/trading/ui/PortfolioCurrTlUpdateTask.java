/*
 * Runnable posted by PortfolioLoadTask2 that logs the step and writes the account's current
 * trading limit from getCurrTL into the form's trading limit field.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

class PortfolioCurrTlUpdateTask implements Runnable {
    final PortfolioLoadTask2 parent;
    final Account account;

    PortfolioCurrTlUpdateTask(PortfolioLoadTask2 parent, Account account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void run() {
        this.parent.owner.logger.info("clientfocusLost.combo ");
        this.parent.owner.tradingLimitField.setValue(this.account.getCurrTL());
    }
}
