/*
 * Backs the "Edit Stock" context-menu item. It takes the selected table row and opens the stock
 * entry dialog in edit mode, passing that row's code. On result 0 it removes the code returned by
 * the dialog from the selected group and adds it again. It then notifies the watch list filter's
 * listeners.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.core.StockEntryDialog;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class EditStockAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final SelectedQuotePanel owner;

    EditStockAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        FavoriteGroup group = owner.getSelectedGroup();
        // The message appears only when no row is selected and a group is selected; every other
        // case goes on to read the selected row.
        if (owner.stockTable.getSelectedRow() < 0 && group != null) {
            AppUtils.showMessage("Please Selected Group", owner.form);
        } else {
            StockSummary selectedStock = (StockSummary) owner.stockTable.getRow(owner.stockTable.getSelectedRow());
            // A null row ends the action without opening the dialog.
            if (selectedStock != null) {
                AbstractWindow window = owner.windowManager.getViewManager().getView("ui.stock.entry");
                HashMap params = new HashMap();
                params.put("type", StockEntryDialog.TYPE_EDIT);
                // The current code is passed in under "stock"; the edited code comes back through
                // the window's "stock" property.
                params.put("stock", selectedStock.getCode());
                owner.windowManager.getViewManager().showViewWithParam("ui.stock.entry", params);
                if (StockEntryDialog.result == 0) {
                    String stock = (String) window.getProperty("stock");
                    ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().removeStock(group, stock);
                    ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().addStock(group, stock);
                    owner.watchListModel.notifyListeners();
                }
            }
        }
    }
}
