/*
 * Puts keyboard focus in TradingConnectionDialog2's Server 1 field; its loadData queues this task
 * on the event thread.
 */
package brarizo.trading.ui.core;

class FocusFirstFieldTask implements Runnable {
    final TradingConnectionDialog2 owner;

    FocusFirstFieldTask(TradingConnectionDialog2 tradingconnectiondialog) {
        super();
        owner = tradingconnectiondialog;
    }

    public void run() {
        owner.server1Field.requestFocus();
    }
}
