/*
 * Makes the View button rebuild the card grid by calling the owning panel's applyFilter, just as a
 * combo selection does.
 */
package brarizo.feed.ui.sectoral;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener implements ActionListener {

    final StockCardPanel owner;

    ViewButtonListener(StockCardPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.applyFilter();
    }
}
