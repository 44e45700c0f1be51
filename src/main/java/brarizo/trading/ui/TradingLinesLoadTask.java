/*
 * Background job whose result reaches the owner's trading limit field through
 * TradingLinesValueUpdateTask on the event thread. It always ends by clearing the owner's
 * tradingLimitBusy flag and waking any threads waiting on it.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;

import javax.swing.SwingUtilities;

/**
 * Loads the trading line for one customer, account and securities id off the event thread, then
 * posts the value to the UI.
 */
class TradingLinesLoadTask implements Runnable {
    final UIEntryOrderSimple owner;
    final String custId;
    final String accountId;
    final String securitiesId;
    final Double feeBuy;

    TradingLinesLoadTask(UIEntryOrderSimple owner, String custId, String accountId, String securitiesId, Double feeBuy) {
        this.owner = owner;
        this.custId = custId;
        this.accountId = accountId;
        this.securitiesId = securitiesId;
        this.feeBuy = feeBuy;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.owner.logger.info("trying to loading tl " + this.custId + "#" + this.accountId + "#" + this.securitiesId);
            // Defaults to 0.0, so a failed load still posts 0 to the field rather than leaving the
            // old value there.
            Double line = Double.valueOf(0.0d);
            try {
                // The owner's windowManager must be a BrariZoContext with a trading context;
                // otherwise the cast or the call throws, the exception is caught here, and line
                // stays 0.0.
                line = ((BrariZoContext) this.owner.windowManager).getTradingContext().getConnection().loadLine(this.custId, this.accountId, this.securitiesId, this.feeBuy);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The value is handed to the event thread because Swing components must be changed
            // there, and this task runs off that thread.
            SwingUtilities.invokeLater(new TradingLinesValueUpdateTask(this, line));
            this.owner.logger.info("done loading tl " + this.custId + "#" + this.accountId + "#" + this.securitiesId + ":" + this.feeBuy + ":" + line);
        } catch (Exception e2) {
            e2.printStackTrace();
            this.owner.logger.error(Utils.stackTraceToString(e2));
        }
        // The Boolean is read before the field is reassigned, so the lock and notifyAll use the
        // object a waiter would have held. This block runs after both catches, so the flag is
        // cleared even when loading fails.
        Boolean busyLock = this.owner.tradingLimitBusy;
        synchronized (busyLock) {
            this.owner.tradingLimitBusy = false;
            try {
                busyLock.notifyAll();
            } catch (Exception e3) {
                e3.printStackTrace();
                this.owner.logger.error(Utils.stackTraceToString(e3));
            }
        }
    }
}
