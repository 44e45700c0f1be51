/*
 * Popup action that opens the ui.company.profile view for the selected trade row's stock, passed
 * under STOCK from the record's action type.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.feed.model.OrderBookRecord;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class CompanyProfileAction3 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final BrokerActivity outer;
	
	CompanyProfileAction3(final BrokerActivity broker) {
		super();
		outer = broker;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		try {
			OrderBookRecord rec = (OrderBookRecord) outer.tradeTable.getRow(outer.tradeTable.getSelectedRow());
			if (rec != null) {
				HashMap map = new HashMap();
				map.put("STOCK", rec.getActionType());
				outer.windowManager.getViewManager().showViewWithParam("ui.company.profile", map);
			}
		} catch (Exception ex) {
			AppUtils.showMessage("cannot open Browser", (Component) null);
		}
	}
}
