/*
 * Opens the company profile view for the stock in the panel table's selected row, passing the
 * row's code under "STOCK".
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.feed.model.StockSummary;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;

class ProfileAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    final StockForeignPanel panel;
    
	ProfileAction(StockForeignPanel panel) {
        this.panel = panel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        try {
            StockSummary rec = (StockSummary)panel.stockTable.getRow(panel.stockTable.getSelectedRow());
            // A null row opens nothing.
            if (rec != null) {
                HashMap params = new HashMap();
                params.put("STOCK", rec.getCode());            
                panel.windowManager.getViewManager().showViewWithParam("ui.company.profile", params);
            }            
        } catch (Exception ex) {
        	// Any exception from reading the row or opening the view ends here. It shows a message
        	// with no parent component and is not rethrown.
        	AppUtils.showMessage("cannot open Browser", (Component) null);
        }
    }
}
