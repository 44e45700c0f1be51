package brarizo.feed.ui.quote;

import brarizo.feed.model.FavoriteGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the selected group into the watch list; delete is enabled only when a group other than
 * the favorite group is selected.
 */
class StockSelectActionListener implements ActionListener {
    final SelectedQuotePanel screen;

    StockSelectActionListener(SelectedQuotePanel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        FavoriteGroup s = screen.getSelectedGroup();
        screen.deleteGroupButton.setEnabled(true);
        if (s != null) {
            screen.watchListModel.setStockSelection(s);
            // The favorite group id is matched ignoring case.
            if (s.getGroupId().equalsIgnoreCase(FavoriteGroup.FAVORITE_GROUP)) {
                screen.deleteGroupButton.setEnabled(false);
            }
        } else {
            screen.deleteGroupButton.setEnabled(false);
        }
    }
}
