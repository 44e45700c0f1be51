/*
 * Opens the "ui.company.profile" view for the stock selected in the quote summary table, passing
 * its code under "STOCK". A null row opens nothing.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;
import com.brarizo.ux.dialogs.AppUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class CompanyProfileAction2 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final QuoteSummaryPanel owner;
	
	CompanyProfileAction2(QuoteSummaryPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			StockSummary target = (StockSummary)owner.table.getRow(owner.table.getSelectedRow());
			if(target!=null) {
				HashMap map = new HashMap();
				map.put("STOCK", target.getCode());
				owner.windowManager.getViewManager().showViewWithParam("ui.company.profile", map);
			}
		} catch(Exception ioe) {
			// Any exception thrown while reading the selection or opening the view ends here and
			// is shown as a message with no parent component.
			AppUtils.showMessage("cannot open Browser", (Component) null);
		}
	}

}
