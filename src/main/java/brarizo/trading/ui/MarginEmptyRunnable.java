/*
 * Runnable that does nothing when run; it only keeps a reference to the form.
 */
package brarizo.trading.ui;

class MarginEmptyRunnable implements Runnable
{
    final UIEntryOrderMargin margin;

    MarginEmptyRunnable(final UIEntryOrderMargin marginOwner) {
        this.margin = marginOwner;
    }

    @Override
    public void run() {
    }
}
