package brarizo.trading.ui.negdeal;

/**
 * Posted by loadData; there is nothing to prepare on the event thread.
 */
class NoOpRunnable implements Runnable {
    final EntryNegDealBuyPanel owner;

    NoOpRunnable(EntryNegDealBuyPanel panel) {
        owner = panel;
    }

    public void run() {
    }
}
