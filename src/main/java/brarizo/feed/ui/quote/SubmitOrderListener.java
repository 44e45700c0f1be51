/*
 * Forwards the view button's action to the owner window's submitOrder, which rebuilds the queue
 * subscription from the form inputs.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SubmitOrderListener implements ActionListener {
    final UIQueueOrder owner;

    SubmitOrderListener(UIQueueOrder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.submitOrder();
    }
}
