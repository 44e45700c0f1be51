/*
 * Keeps a reference to its panel, but run has no effect.
 */
package brarizo.trading.ui;

class FsNoOpRunnable implements Runnable {
     final NegDealEntryPanel owner;

     FsNoOpRunnable(NegDealEntryPanel owner) {
          this.owner = owner;
     }

     @Override
     public void run() {
          // intentionally does nothing
     }
}
