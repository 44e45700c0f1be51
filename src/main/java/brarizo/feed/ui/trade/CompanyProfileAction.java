/*
 * Opens the company profile view for the trade table's selected row, passing that row's
 * getActionType() value under key STOCK. A null row opens nothing.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.OrderRecord4;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

import com.brarizo.ux.dialogs.AppUtils;

class CompanyProfileAction extends AbstractAction {
	CompanyProfileAction(TimeTradePanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			OrderRecord4 row = (OrderRecord4) owner.tradeTable
					.getRow(owner.tradeTable.getSelectedRow());
			if (row != null) {
				HashMap map = new HashMap();
				map.put("STOCK", row.getActionType());
				owner.windowManager.getViewManager().showViewWithParam(
						"ui.company.profile", map);
			}
		} catch (Exception exc) {
			// Any exception from the row lookup, the cast or the view opening ends here, so the
			// user sees this message and the action throws nothing back to Swing.
			AppUtils.showMessage("cannot open Browser", (Component) null);
		}
	}

	private static final long serialVersionUID = 1L;
	final TimeTradePanel owner;
}
