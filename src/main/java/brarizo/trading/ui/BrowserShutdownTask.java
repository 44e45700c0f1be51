/*
 * MarginAccountWindow registers this task as a shutdown hook; its run does nothing.
 */
package brarizo.trading.ui;

class BrowserShutdownTask implements Runnable {
    final MarginAccountWindow owner;

    BrowserShutdownTask(MarginAccountWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
