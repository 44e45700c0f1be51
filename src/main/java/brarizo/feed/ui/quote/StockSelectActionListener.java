/*
 * On an action event, passes the selected group to the watch list model and enables the
 * delete-group button only when a group other than the favorites group is selected.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.FavoriteGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockSelectActionListener implements ActionListener {
    final SelectedQuotePanel screen;

    StockSelectActionListener(SelectedQuotePanel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FavoriteGroup group = screen.getSelectedGroup();
        screen.deleteGroupButton.setEnabled(true);
        if (group != null) {
            screen.watchListModel.setStockSelection(group);
            // The group ID is compared with FAVORITE_GROUP ignoring case.
            if (group.getGroupId().equalsIgnoreCase(FavoriteGroup.FAVORITE_GROUP)) {
                screen.deleteGroupButton.setEnabled(false);
            }
        } else {
            screen.deleteGroupButton.setEnabled(false);
        }
    }
}
