/*
 * Runnable that holds a crossing entry panel; its run does nothing.
 */
package brarizo.trading.ui;

class NoOpRunnable2 implements Runnable {
    final CrossingEntryPanel owner;

    NoOpRunnable2(CrossingEntryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
