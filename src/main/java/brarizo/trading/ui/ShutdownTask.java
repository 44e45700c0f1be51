/*
 * Shutdown-hook task that BrowserPanel registers, holding a reference to that panel.
 */
package brarizo.trading.ui;

class ShutdownTask implements Runnable {

    final BrowserPanel panel;

    ShutdownTask(BrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
    }
}
