/*
 * Runs on the worker thread that ReconnectDialog.retry starts. It waits about one second, ignoring
 * any interruption, then asks the trading context to reconnect, passing the dialog's current
 * retryCount.
 */
package brarizo.trading.ui.core;

import brarizo.application.BrariZoContext;

class RetryConnectTask implements Runnable {
    final ReconnectDialog owner;

    RetryConnectTask(final ReconnectDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            Thread.sleep(1000); // sleep
        }
        catch (Exception exception) {
        }
        ((BrariZoContext) owner.windowManager).getTradingContext().reconnect(
                        owner.retryCount);
    }
}
