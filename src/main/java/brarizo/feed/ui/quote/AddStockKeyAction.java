/*
 * The Insert key on the table clicks the owner's Add Stock menu item, so the key runs the same
 * AddStockAction path.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddStockKeyAction implements ActionListener {
    final SelectedQuotePanel owner;

    AddStockKeyAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.addItem.doClick();
    }
}
