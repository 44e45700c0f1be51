/*
 * Event-thread task that starts the first reconnect attempt by calling ReconnectDialog.retry; show
 * queues it.
 */
package brarizo.trading.ui.core;

class RetryReconnectTask implements Runnable {
    final ReconnectDialog owner;

    RetryReconnectTask(final ReconnectDialog owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        owner.retry();
    }
}
