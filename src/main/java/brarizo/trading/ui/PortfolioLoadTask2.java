/*
 * Loads account and portfolio data for the NegDealEntryForm2 and posts its UI updates to the Swing
 * event thread with SwingUtilities.invokeLater. In order, it refreshes the connection status for
 * the symbol, reads the account row at accountIndex, queues the trading limit update and logs the
 * attempt. It then asks the connection to load the portfolio for the symbol and queues
 * PortfolioLoadDoneTask2 in both the success case and the failure case.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;

import javax.swing.SwingUtilities;

class PortfolioLoadTask2 implements Runnable {
    final String symbol;
    final int accountIndex;
    final NegDealEntryForm2 owner;

    PortfolioLoadTask2(NegDealEntryForm2 owner, String symbol, int accountIndex) {
        this.owner = owner;
        this.symbol = symbol;
        this.accountIndex = accountIndex;
    }

    @Override
    public void run() {
        ((TradingSocketConnection) ((BrariZoContext) this.owner.windowManager).getTradingContext().getConnection()).refreshStatus(symbol);
        // The row is taken by position, so accountIndex must be a valid index into the account
        // table.
        Account accountModel = (Account) ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(accountIndex);
        Double cratio = Double.valueOf(accountModel.getCurrentRatio().doubleValue() < 0.0d ? 0.0d : accountModel.getCurrentRatio().doubleValue());
        accountModel.getNetAC().doubleValue();
        Double mratio = Double.valueOf(accountModel.getMarginRatio().doubleValue() < 0.0d ? 0.0d : accountModel.getMarginRatio().doubleValue());
        Double balance = Double.valueOf((accountModel.getCreditLimit().doubleValue() + accountModel.getNetAC().doubleValue()) - accountModel.getBid().doubleValue());
        // The limit update is queued before the portfolio load, so the field fills even when the
        // load fails.
        SwingUtilities.invokeLater(new PortfolioCurrTlUpdateTask(this, accountModel));
        this.owner.logger.info("trying to loadportfolio");
        // If loading throws, the trace is printed, the done task is still posted and the user is told.
        try {
            ((BrariZoContext) this.owner.windowManager).getTradingContext().getConnection().loadPortfolio("", symbol, "%", false);
            SwingUtilities.invokeLater(new PortfolioLoadDoneTask2(this, accountModel));
        } catch (Exception exception) {
            exception.printStackTrace();
            SwingUtilities.invokeLater(new PortfolioLoadDoneTask2(this, accountModel));
            AppUtils.showMessage("Portfolio could not be loaded.", null);
        }
    }
}
