/*
 * Holds its owner form, but run has no effect whenever it is called.
 */
package brarizo.trading.ui;

class FfNoOpRunnable implements Runnable {
     final NegDealEntryForm2 owner;

     FfNoOpRunnable(final NegDealEntryForm2 owner) {
          this.owner = owner;
     }

     @Override
     public void run() {
          // intentionally does nothing
     }
}
