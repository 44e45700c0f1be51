/*
 * Background portfolio load for the max-quantity flow started by OrderSubmitListener. It reads the
 * account row on this thread and asks the connection to load the portfolio for the stock code,
 * with "%" as the third argument. It queues PortfolioLoadDoneTask3 only when that call returns
 * normally.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

class PortfolioLoadTask3 implements Runnable {
    final int accountIndex;
    final OrderSubmitListener owner;
    final String stockCode;

    PortfolioLoadTask3(OrderSubmitListener pWnd, int aidx, String code) {
        this.owner = pWnd;
        this.accountIndex = aidx;
        this.stockCode = code;
    }

    @Override
    public void run() {
        Account acc = (Account) ((BrariZoContext) this.owner.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(this.accountIndex);
        this.owner.owner.logger.info("trying to loadportfolio");
        try {
            ((BrariZoContext) this.owner.owner.windowManager).getTradingContext().getConnection().loadPortfolio("", this.stockCode, "%", false);
            SwingUtilities.invokeLater(new PortfolioLoadDoneTask3(this, acc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued after the try block, so the max-buy button is re-enabled even when loadPortfolio
        // throws.
        SwingUtilities.invokeLater(new PortfolioEnableTask(this));
    }
}
