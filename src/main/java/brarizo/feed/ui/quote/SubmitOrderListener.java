package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * View button handler. It rebuilds the queue key from the form through submitOrder.
 */
class SubmitOrderListener implements ActionListener {
    final UIQueueOrder owner;

    SubmitOrderListener(UIQueueOrder uiqueueorder) {
        this.owner = uiqueueorder;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        this.owner.submitOrder();
    }
}
