/*
 * Opens the stock entry view in edit mode with the panel's current stock. When
 * StockEntryDialog.result is 0 and the dialog returns a different stock, it blanks the rows,
 * switches stockFilter and retitles the panel. With a row selected, it goes on only if that row
 * exists in the table. With no selection, it opens the dialog anyway.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brarizo.ux.app.AbstractWindow;

import brarizo.feed.ui.core.StockEntryDialog;

class EditStockAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final LiveTradeByStockPanel panel;

	EditStockAction(LiveTradeByStockPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.logger.info("getselectedrow " + panel.table.getSelectedRow());
		if (panel.table.getSelectedRow() >= 0) {
			if (panel.table.getRow(panel.table.getSelectedRow()) != null) {

				// The view is looked up before it is shown, so its stock property can be read once
				// showViewWithParam returns.
				AbstractWindow form = panel.windowManager.getViewManager().getView(
						"ui.stock.entry");
				java.util.HashMap props = new java.util.HashMap();
				props.put("type", StockEntryDialog.TYPE_EDIT);
				props.put("stock", panel.stockFilter);
				panel.windowManager.getViewManager().showViewWithParam("ui.stock.entry", props);

				if (StockEntryDialog.result == 0) {
					panel.logger.info("dialog result " + form.getProperty("stock") + "|oldstock|"
							+ panel.stockFilter);
					// Rows are blanked before the filter changes, so trades of the old stock do
					// not stay under the new title. Choosing the same stock keeps the rows.
					if (!panel.stockFilter.equals(form.getProperty("stock"))) {
						panel.resetRows();
						panel.stockFilter = (String) form.getProperty("stock");

						panel.setTitle("Live trade By " + panel.stockFilter);

					}

				}

			}
		} else {

			AbstractWindow form = panel.windowManager.getViewManager().getView("ui.stock.entry");
			java.util.HashMap props = new java.util.HashMap();
			props.put("type", StockEntryDialog.TYPE_EDIT);
			props.put("stock", panel.stockFilter);
			panel.windowManager.getViewManager().showViewWithParam("ui.stock.entry", props);
			if (StockEntryDialog.result == 0) {
				panel.logger.info("dialog result " + form.getProperty("stock") + "|oldstock|"
						+ panel.stockFilter);
				if (!panel.stockFilter.equals(form.getProperty("stock"))) {
					panel.resetRows();
					panel.stockFilter = (String) form.getProperty("stock");

					panel.setTitle("Live trade By " + panel.stockFilter);

				}

			}
		}
	}
}
