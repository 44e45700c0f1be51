/*
 * Runs after a portfolio load finishes: selects the loaded account's trading id on the sell panel,
 * or an empty selection when no account was found, then logs completion.
 */
package brarizo.trading.ui.negdeal;

import brarizo.trading.model.Account;

/**
 * Completion handler for account load task
 */
class AccountLoadDoneTask implements Runnable {
    
    final Account account;
    final AccountLoadTask task;
    
    AccountLoadDoneTask(AccountLoadTask loadTask, Account loadedAccount) {
        task = loadTask;
        account = loadedAccount;
    }
    
    @Override
    public void run() {
        task.owner.setAccountSelection(account == null ? "" : account.getTradingId());
        task.owner.logger.info("trying to loadportfolio done");
    }
}
