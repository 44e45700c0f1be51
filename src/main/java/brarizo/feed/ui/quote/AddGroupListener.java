/*
 * Handles the "Add Group" button. It opens the shared stock entry dialog in direct mode, with a
 * group-name caption. When the dialog ends with result 0 and a non-empty name, it creates the
 * group through the watch list manager. It then finds the new group's row in the watch list group
 * model by id, selects that row in the owner's group combo, and points the watch list filter at
 * the group so the table lists its stocks.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.app.AbstractWindow;
import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.ui.core.StockEntryDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

class AddGroupListener implements ActionListener {
    final SelectedQuotePanel owner;

    AddGroupListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The window is fetched before it is shown so that its "stock" property can be read after
        // the dialog closes; the entered group name comes back through that property.
        AbstractWindow window = owner.windowManager.getViewManager().getView("ui.stock.entry");
        HashMap params = new HashMap();
        params.put("title", "Add Group");
        params.put("fieldstock", "Group Name");
        params.put("type", StockEntryDialog.TYPE_DIRECT);
        owner.windowManager.getViewManager().showViewWithParam("ui.stock.entry", params);
        // The static result is read right after showViewWithParam returns, and 0 is the confirming
        // outcome.
        if (StockEntryDialog.result == 0) {
            String group = (String) window.getProperty("stock");
            if (group != null && !group.isEmpty()) {
                FavoriteGroup isAdd = ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().addGroup(group);
                owner.logger.info("isadd " + isAdd + ":" + group);
                // A null from addGroup means no group was created, so the combo and the filter
                // keep their current state.
                if (isAdd != null) {
                    int idx = ((BrariZoContext)owner.windowManager).getFeedContext().getModel(FeedConfigurator.WATCHLIST_GROUP).findRowIndex(new Object[]{isAdd.getGroupId()});
                    owner.logger.info("watchlistgroup index=" + idx + ":" + isAdd.getGroupId());
                    // A negative index means the group model has no row with that id, so nothing
                    // is selected.
                    if (idx >= 0) {
                        owner.groupCombo.setSelectedIndex(idx);
                        owner.groupCombo.setSelectedIndex(idx);
                        owner.watchListModel.setStockSelection(isAdd);
                    }
                }
            }
        }
    }
}
