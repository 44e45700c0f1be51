/*
 * Swing action for a TopStockPanel. It picks the StockSummary row selected in whichever of the
 * owner's three tables matches the active tab. It then asks the window manager's view manager to
 * open the company profile view for that row.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockSummary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

import com.brarizo.ux.dialogs.AppUtils;

/**
 * Opens the company profile view for the stock selected on the active tab.
 */
class CompanyProfileAction2 extends AbstractAction {

	private static final long serialVersionUID = 1L;
	final TopStockPanel owner;

	CompanyProfileAction2(TopStockPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Any exception from reading the tab, the row or the view manager ends in one message box.
		// The exception is not rethrown.
		try {
			int index = -1;

			int tab = owner.tabs.getSelectedIndex();
			StockSummary row = null;
			// Tab 0 is regular, 1 non-regular, 2 all board; any other index opens nothing.
			if (tab == 0) {
				row = (StockSummary)owner. regularTable.getRow(owner.regularTable
						.getSelectedRow());
			} else if (tab == 1) {
				row = (StockSummary)owner.nonRegularTable
						.getRow(owner.nonRegularTable.getSelectedRow());
			} else if (tab == 2) {
				row = (StockSummary)owner.allTable.getRow(owner.allTable
						.getSelectedRow());
			}
			// getRow may return null, for example when nothing is selected; the view is then not
			// opened.
			if (row != null) {
				HashMap data = new HashMap();
				// The code comes from getCode() of the StockSummary, not from an action type as in
				// the broker-row actions.
				data.put("STOCK", row.getCode());
				owner.windowManager.getViewManager().showViewWithParam("ui.company.profile",
						data);
			}
		} catch (Exception t) {
			AppUtils.showMessage("cannot open Browser", (Component) null);
			return;
		}
	}

}
