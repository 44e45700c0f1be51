/*
 * Background step of the max-cash flow: it asks the trading socket connection to refresh status
 * for the entered text, then queues MaxCashApplyTask on the Swing event thread. A failed refresh
 * is only printed, so the apply step and the button's re-enabling still run.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.socket.TradingSocketConnection;

import javax.swing.SwingUtilities;

class MaxCashRequestTask implements Runnable {
    final int accountIndex;
    final MaxCashClickListener owner;
    final Double price;
    final String stockCode;

    MaxCashRequestTask(MaxCashClickListener pWnd, String code, int aidx, Double dprice) {
        this.owner = pWnd;
        this.stockCode = code;
        this.accountIndex = aidx;
        this.price = dprice;
    }

    @Override
    public void run() {
        try {
            ((TradingSocketConnection) ((BrariZoContext) this.owner.owner.windowManager).getTradingContext().getConnection()).refreshStatus(this.stockCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SwingUtilities.invokeLater(new MaxCashApplyTask(this));
    }
}
