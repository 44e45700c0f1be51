/*
 * The Delete key on the table clicks the owner's Remove Stock menu item, so the key runs
 * RemoveStockAction just as the "Delete Stock" button does.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveStockKeyAction implements ActionListener {
    final SelectedQuotePanel owner;

    RemoveStockKeyAction(SelectedQuotePanel selectedQuotePanel) {
        owner = selectedQuotePanel;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.removeItem.doClick();
    }
}
