/*
 * Runnable queued by loadData that moves keyboard focus to the entry field once the event queue
 * reaches it.
 */
package brarizo.trading.ui.core;

class InitialFocusTask implements Runnable {
    final TradingConnectionDialog dialog;

    InitialFocusTask(TradingConnectionDialog dialog)
    {
        this.dialog = dialog;
    }

    public void run()
    {
        dialog.entryField.requestFocus();
    }
}
