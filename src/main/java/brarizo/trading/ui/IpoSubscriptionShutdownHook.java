/*
 * Runnable that IpoSubscriptionWindow.createContent wraps in a thread and registers as a JVM
 * shutdown hook; it keeps a reference to that window.
 */
package brarizo.trading.ui;

class IpoSubscriptionShutdownHook
    implements Runnable
{

	IpoSubscriptionShutdownHook(IpoSubscriptionWindow panel)
    {
        this.panel = panel;
    }

    @Override
    public void run()
    {
    }

    final IpoSubscriptionWindow panel;
}
