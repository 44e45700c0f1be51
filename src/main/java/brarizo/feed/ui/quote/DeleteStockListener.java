/*
 * Handles the "Delete Stock" button by clicking the owner's Remove Stock menu item, so the button
 * and the Delete key share RemoveStockAction.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteStockListener implements ActionListener {
    final SelectedQuotePanel owner;

    DeleteStockListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        owner.removeItem.doClick();
    }
}
