/*
 * Moves keyboard focus to the queue table; loadData posts it to the Swing thread.
 */
package brarizo.feed.ui.quote;

class FocusTableTask3 implements Runnable {
    final QuoteQueuePanel owner;

    FocusTableTask3(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.queueTable.getTable().requestFocus();
    }
}
