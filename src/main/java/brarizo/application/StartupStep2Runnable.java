/*
 * Second startup link, run on the event thread: it calls the master's onTabsChanged and then
 * starts a new thread for step three.
 */
package brarizo.application;

class StartupStep2Runnable
    implements Runnable
{
    final DelayedStartRunnable previous;

    StartupStep2Runnable(DelayedStartRunnable previous)
    {
        this.previous = previous;
    }

    @Override
    public void run()
    {
        previous.master.onTabsChanged();
        (new Thread(new StartupStep3Runnable(this))).start();
    }
}
