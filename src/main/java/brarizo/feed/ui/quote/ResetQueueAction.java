package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetQueueAction implements ActionListener {
    final OrderTrackingPanel owner;

    ResetQueueAction(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Paging and running totals are reset first; the queue of the IDX# typed then comes back
        // through onBatch, numbered from 1 with zero lots ahead.
        this.owner.fromIndex = 0;
        this.owner.toIndex = 0;
        this.owner.cumulativeVolume = 0;
        this.owner.rowNumber = 1;
        this.owner.queueModel.clearRows();
        this.owner.requestQueue();
    }
}
