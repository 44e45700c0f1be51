/*
 * Runs off the event thread to load one day of price history into the history panel's model. It
 * clears the rows, formats the chosen date with queryDateFormat and asks the feed connection for
 * data with "RG" as the first argument. Failures are printed and shown as a message dialog.
 */
package brarizo.feed.ui.brokeractivity;

import java.awt.Component;
import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

import brarizo.application.BrariZoContext;
import com.brarizo.ux.dialogs.AppUtils;

class SearchWorker implements Runnable{
	final SearchButtonListener owner;

	SearchWorker(SearchButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.owner.model.clearRows();
			Date date = ((Date)owner.owner.dateField.getValue());
			// The same formatted date is passed as both range bounds, so the query covers only the
			// picked day.
			Vector itemRow = ((BrariZoContext)owner.owner.windowManager).getFeedContext().getConnection()
										.getStockPriceHistory("RG",owner.owner.queryDateFormat.format(date),owner.owner.queryDateFormat.format(date));
			owner.owner.model.insertRows(itemRow);
			
		} catch (Exception e1) {
			e1.printStackTrace();
			AppUtils.showMessage("failed, please try again", (Component) null);
		}
		// Posted after the try block, so the button is re-enabled on the event thread whether the
		// fetch succeeded or failed.
		SwingUtilities.invokeLater(new ResetSearchButtonTask(this));
	}
}
