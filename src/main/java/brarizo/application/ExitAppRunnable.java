/*
 * Logs an exit marker through the master's logger, then ends the whole JVM with exit status 1.
 */
package brarizo.application;

class ExitAppRunnable
    implements Runnable
{
    final UIMasterDocking master;

    ExitAppRunnable(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void run()
    {
        master.logger.info("---- exit app ------");
        System.exit(1);
        master.logger.info("---- exit app done ------");
    }
}
