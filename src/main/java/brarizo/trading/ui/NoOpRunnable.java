/*
 * A Runnable that does nothing when run; the EntryAdvertising passed in is only stored.
 */
package brarizo.trading.ui;

class NoOpRunnable implements Runnable {
    final EntryAdvertising advertising;

    NoOpRunnable(EntryAdvertising advertising)
    {
        this.advertising = advertising;
    }

    @Override
    public void run()
    {
    }
}
