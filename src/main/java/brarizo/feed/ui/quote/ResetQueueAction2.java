/*
 * Handles the View button by restarting the queue from scratch: it resets numbering and lot totals
 * and clears the rows, so the fetch begins at offset 0.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetQueueAction2 implements ActionListener {
    final QuoteQueuePanel owner;

    ResetQueueAction2(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.rowOffset = 0;
        owner.nextLimit = 0;
        owner.lastQueueTotal = 0;
        owner.sequenceCounter = 1;

        owner.queueModel.clearRows();
        owner.fetchMoreQuotes();
    }
}
