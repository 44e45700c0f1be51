/*
 * Third startup link, run on its own thread, which only queues StartupFlagRunnable back onto the
 * Swing event thread.
 */
package brarizo.application;

import javax.swing.SwingUtilities;

class StartupStep3Runnable
    implements Runnable
{
    final StartupStep2Runnable previous;

    StartupStep3Runnable(StartupStep2Runnable previous)
    {
        this.previous = previous;
    }

    @Override
    public void run()
    {
        SwingUtilities.invokeLater(new StartupFlagRunnable(this));
    }
}
