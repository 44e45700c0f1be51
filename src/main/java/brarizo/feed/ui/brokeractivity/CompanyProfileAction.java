/*
 * Opens the "ui.company.profile" view for the broker table's selected row. The record's
 * getActionType value is passed under "STOCK", and a null row opens nothing.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

import com.brarizo.ux.dialogs.AppUtils;

class CompanyProfileAction extends AbstractAction{
	private static final long serialVersionUID = 1L;
	final BrokerSummaryPanel owner;

	CompanyProfileAction(BrokerSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try{
			OrderBookRecord record = (OrderBookRecord) owner.brokerTable.getRow(owner.brokerTable.getSelectedRow());
			if (record != null) {
				HashMap params = new HashMap();
				params.put("STOCK",record.getActionType());
				owner.windowManager.getViewManager().showViewWithParam("ui.company.profile",params);
			}
		}catch(Exception err){
			// Any exception from the row lookup, the cast or opening the view ends here and is
			// shown as a message dialog with no parent component instead of propagating.
			AppUtils.showMessage("cannot open Browser",(Component) null);
		}
	}
}
