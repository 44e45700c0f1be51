/*
 * Backs the "Add Stock" context-menu item. It needs a selected group, then opens the stock entry
 * dialog in new-entry mode. On result 0 it adds the entered code to that group, applies the group
 * to the watch list filter again, and calls loadData, which moves focus back to the table.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.ui.core.StockEntryDialog;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class AddStockAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final SelectedQuotePanel owner;

    AddStockAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        FavoriteGroup group = owner.getSelectedGroup();
        owner.logger.info("group selected : " + group);
        // With no group selected the user only gets a message, and no dialog opens.
        if (group == null) {
            AppUtils.showMessage("Please Selected Group", owner.form);
        } else {
            AbstractWindow window = owner.windowManager.getViewManager().getView("ui.stock.entry");
            HashMap params = new HashMap();
            params.put("type", StockEntryDialog.TYPE_NEW);
            owner.windowManager.getViewManager().showViewWithParam("ui.stock.entry", params);
            if (StockEntryDialog.result == 0) {
                // The code typed into the dialog comes back through the window's "stock" property.
                String stock = (String) window.getProperty("stock");
                ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().addStock(group, stock);
                owner.watchListModel.setStockSelection(group);
                owner.loadData();
            }
        }
    }
}
