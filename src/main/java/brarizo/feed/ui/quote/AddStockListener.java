/*
 * Handles the "Add Stock" button by adding the code typed in the panel's stock field to the
 * selected group through addStockFromField.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStockListener implements ActionListener {
    final SelectedQuotePanel owner;

    AddStockListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.addStockFromField();
    }
}
