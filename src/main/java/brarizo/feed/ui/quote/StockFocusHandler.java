/*
 * Updates the watch list model and the delete-group button when this handler's component gains or
 * loses focus. Both handlers push the selected group into the watch list model and end with the
 * button enabled only for a selected group other than the favorites group.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.FavoriteGroup;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class StockFocusHandler extends FocusAdapter {
    final SelectedQuotePanel screen;

    StockFocusHandler(SelectedQuotePanel screen) {
        this.screen = screen;
    }

    @Override
    public void focusGained(FocusEvent e) {
        FavoriteGroup group = screen.getSelectedGroup();
        // The button is enabled first, then switched off for a missing group or for the favorites
        // group, which is compared ignoring case.
        screen.deleteGroupButton.setEnabled(true);
        if (group != null) {
            screen.watchListModel.setStockSelection(group);
            if (group.getGroupId().equalsIgnoreCase(FavoriteGroup.FAVORITE_GROUP)) {
                screen.deleteGroupButton.setEnabled(false);
            }
        } else {
            screen.deleteGroupButton.setEnabled(false);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        FavoriteGroup group = screen.getSelectedGroup();
        screen.deleteGroupButton.setEnabled(false);
        if (group != null) {
            screen.watchListModel.setStockSelection(group);
            if (group.getGroupId().equalsIgnoreCase(FavoriteGroup.FAVORITE_GROUP)) {
                screen.deleteGroupButton.setEnabled(false);
            } else {
                screen.deleteGroupButton.setEnabled(true);
            }
        }
    }
}
