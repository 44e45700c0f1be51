/*
 * Handles Enter in the group combo's editor. It looks up the selected group and, when there is
 * one, points the watch list filter at it so the table lists that group's stocks.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.FavoriteGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GroupSelectionListener implements ActionListener {
    final SelectedQuotePanel owner;

    GroupSelectionListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        FavoriteGroup group = owner.getSelectedGroup();
        if (group != null) {
            owner.watchListModel.setStockSelection(group);
        }
    }
}
