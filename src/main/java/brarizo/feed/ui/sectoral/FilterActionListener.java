/*
 * Forwards each selection event from the filter combo box to the owning panel's applyFilter, which
 * rebuilds the card grid.
 */
package brarizo.feed.ui.sectoral;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterActionListener implements ActionListener {

    final StockCardPanel owner;

    FilterActionListener(StockCardPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.applyFilter();
    }
}
