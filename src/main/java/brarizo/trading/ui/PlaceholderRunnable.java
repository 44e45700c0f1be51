/*
 * Runnable that holds an order entry panel; its run does nothing.
 */
package brarizo.trading.ui;

class PlaceholderRunnable implements Runnable {
    final OrderEntryPanel owner;

    PlaceholderRunnable(OrderEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
