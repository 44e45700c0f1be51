/*
 * Runnable that IpoEkycPanel.init wraps in a thread and registers as a JVM shutdown hook; it keeps
 * a reference to that panel.
 */
package brarizo.trading.ui;

class BrowserShutdownHook
    implements Runnable
{

    BrowserShutdownHook(IpoEkycPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void run()
    {
    }

    final IpoEkycPanel panel;
}
