/*
 * Enter in the panel's stock field adds the typed code to the selected group through
 * addStockFromField, the same path as the Add Stock button.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockEntryEnterListener implements ActionListener {
    final SelectedQuotePanel owner;

    StockEntryEnterListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.addStockFromField();
    }
}
