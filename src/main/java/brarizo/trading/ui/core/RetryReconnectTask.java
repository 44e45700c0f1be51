package brarizo.trading.ui.core;

class RetryReconnectTask implements Runnable {
    final ReconnectDialog owner;

    RetryReconnectTask(final ReconnectDialog reconnectdialog) {
        super();
        owner = reconnectdialog;
    }

    public void run() {
        owner.retry();
    }
}
