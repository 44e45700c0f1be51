/*
 * Event-thread completion of a successful portfolio load. It filters the form by the account's
 * trading id, or by an empty string when no account row was read. It then recomputes the max lot
 * from the loaded portfolio and copies a non-null max quantity field value into the lot spinner.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Account;

class PortfolioLoadDoneTask3 implements Runnable {
    final Account account;
    final PortfolioLoadTask3 task;

    PortfolioLoadDoneTask3(PortfolioLoadTask3 portfolioLoadTask, Account acc) {
        this.task = portfolioLoadTask;
        this.account = acc;
    }

    @Override
    public void run() {
        this.task.owner.owner.setAccountFilter(this.account == null ? "" : this.account.getTradingId());
        this.task.owner.owner.logger.info("trying to loadportfolio done");
        this.task.owner.owner.updateMaxLotFromPortfolio();
        if (this.task.owner.owner.maxQtyField.getValue() != null) {
            Double dd = (Double) this.task.owner.owner.maxQtyField.getValue();
            this.task.owner.owner.logger.info("stock limit " + dd);
            this.task.owner.owner.lotSpinner.setValue(dd);
        }
    }
}
