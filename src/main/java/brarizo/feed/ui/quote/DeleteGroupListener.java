/*
 * Handles "Delete Group". It reads the group row at the combo's selected index and asks the user
 * to confirm. It then removes the group by its code, refreshes the group model, moves the combo to
 * its first row, and shows the stocks of the group with the FAVORITE_GROUP id.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.items.MappingRow;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FavoriteGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteGroupListener implements ActionListener {
    final SelectedQuotePanel owner;

    DeleteGroupListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        int idx = owner.groupCombo.getSelectedIndex();
        // An index of -1 means no group is selected, and that case is only logged.
        if (idx >= 0) {
            MappingRow row = (MappingRow) ((BrariZoContext)owner.windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP).getRow(idx);
            // The combo's index is used directly as a row index of the watch list group model,
            // because the combo is built on that model.
            int result = Utils.showYesNoDialog(owner.form, "Confirmation Delete WatchList", "Are You Sure Want to Delete Group " + row.getName() + " ?", 0);
            // A result of 0 from the yes/no dialog counts as yes.
            if (result == 0) {
                boolean isDelete = ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().removeGroupById(row.getCode());
                owner.logger.info("is delete " + isDelete);
                ((BrariZoContext)owner.windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP).fireDataChanged();
                // After the removal the selection moves to the combo's first row, and the table
                // switches to the group looked up by the FAVORITE_GROUP id.
                owner.groupCombo.setSelectedIndex(0);
                FavoriteGroup group = ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().getGroupById(FavoriteGroup.FAVORITE_GROUP);
                owner.watchListModel.setStockSelection(group);
            }
        } else {
            owner.logger.info("combogroup " + idx);
        }
    }
}
