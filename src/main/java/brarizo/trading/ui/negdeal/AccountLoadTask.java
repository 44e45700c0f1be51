/*
 * Loads the portfolio for one account off the UI thread, then queues a completion task on the
 * Swing event thread to update the sell panel's account selection. The account row is read from
 * the shared account table by index before the load starts.
 */
package brarizo.trading.ui.negdeal;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

/**
 * Background task for loading account and portfolio data
 */
class AccountLoadTask implements Runnable {
    
    final String filter;
    final int index;
    final NegDealCrossingSellEntry owner;
    
    AccountLoadTask(NegDealCrossingSellEntry panel, int accountIndex, String accountFilter) {
        owner = panel;
        index = accountIndex;
        filter = accountFilter;
    }
    
    @Override
    public void run() {
        Account account = (Account) ((BrariZoContext) owner.windowManager).getTradingContext().getTable(
                TradingTableRegistry.ACCOUNT_KEY).getRow(index);
        try {
            ((BrariZoContext) owner.windowManager).getTradingContext().getConnection().loadPortfolio("", filter, "%", false);
            // Only reached when loadPortfolio returns without throwing; otherwise the stack trace
            // is printed and the selection is left as it was.
            SwingUtilities.invokeLater(new AccountLoadDoneTask(this, account));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
