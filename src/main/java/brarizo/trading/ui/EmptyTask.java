/*
 * Runnable bound to an AmendOrderWindow; running it performs no work.
 */
package brarizo.trading.ui;

class EmptyTask implements Runnable {
    final AmendOrderWindow owner;

    EmptyTask(AmendOrderWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
