/*
 * Runnable that JxBrowserPanel registers as a JVM shutdown hook, keeping that panel.
 */
package brarizo.trading.ui;

class BrowserShutdownTask2 implements Runnable {

    final JxBrowserPanel owner;

    BrowserShutdownTask2(JxBrowserPanel panel) {
        owner = panel;
    }

    @Override
    public void run() {
    }
}
