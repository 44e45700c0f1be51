/*
 * Enter on the price label ends here and asks the panel for the next page of queued orders.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener {
    final QuoteQueuePanel owner;

    RefreshAction(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        owner.fetchMoreQuotes();
    }
}
