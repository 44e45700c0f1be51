/*
 * Action that opens the "ui.queue" view for the stock of the selected row in the owner window's
 * quote table, passing it under "QUEUE". UIQueueOrder adds it to its popup menu.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.OrderRecord3;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ShowQueueAction extends AbstractAction {
    final UIQueueOrder owner;

    ShowQueueAction(UIQueueOrder owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionevent) {
        OrderRecord3 ar = (OrderRecord3) this.owner.quoteTable.getRow(this.owner.quoteTable.getSelectedRow());
        // No view opens when the selection yields no record.
        if (ar != null) {
            HashMap param = new HashMap();
            param.put("QUEUE", ar.getStock());
            this.owner.windowManager.getViewManager().showViewWithParam("ui.queue", param);
        }
    }

    private static final long serialVersion = 1L;
}
