/*
 * Backs the "Remove Stock" context-menu item. With a table row selected, it removes that row's
 * stock code from the selected group and notifies the filter's listeners. Otherwise it tells the
 * user what to select.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.feed.core.Utils;
import brarizo.application.BrariZoContext;
import brarizo.feed.model.FavoriteGroup;
import brarizo.feed.model.StockSummary;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RemoveStockAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final SelectedQuotePanel owner;

    RemoveStockAction(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        int selIdx = owner.stockTable.getSelectedRow();
        // An index of -1 means no row is selected; that case gets the info dialog in the last
        // branch instead of a message box.
        if (selIdx >= 0) {
            StockSummary summary = (StockSummary) owner.stockTable.getRow(selIdx);
            FavoriteGroup group = owner.getSelectedGroup();
            owner.logger.info("group selected : " + group);
            // Both a stock and a group are needed. The stock is checked first, so when both are
            // missing the user is asked for the stock.
            if (summary != null && group != null) {
                ((BrariZoContext)owner.windowManager).getFeedContext().getContext().getWatchListManager().removeStock(group, summary.getCode());
                owner.watchListModel.notifyListeners();
            } else if (summary == null) {
                AppUtils.showMessage("Please Selected Stock", owner.form);
            } else {
                AppUtils.showMessage("Please Selected Group", owner.form);
            }
        } else {
            Utils.showInfoDialog("Please Selected Stock", owner.frame);
        }
    }
}
