/*
 * Runs on its own thread and replaces the panel's rows with foreign activity for selectedStock
 * between the from and to dates, both formatted with isoDateFormat.
 */
package brarizo.feed.ui.foreign;

import brarizo.application.BrariZoContext;

import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

class StockSelectLoadTask implements Runnable {

	final StockSelectTask selectTask;
	
	StockSelectLoadTask(StockSelectTask stockSelectTask) {
        selectTask = stockSelectTask;
    }

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
        try {
        	// Rows are cleared before the fetch, so a failed fetch leaves the table empty.
        	selectTask.panel.dataModel.clearRows();

        	Date f = (Date)selectTask.panel.fromDate.getValue();
        	Date t = (Date)selectTask.panel.toDate.getValue();        
        	Vector data = ((BrariZoContext)selectTask.panel.windowManager).getFeedContext().getConnection().getStockForeignActivity(selectTask.panel.selectedStock, 
        			selectTask.panel.isoDateFormat.format(f), 
        			selectTask.panel.isoDateFormat.format(t));	
        	selectTask.panel.dataModel.insertRows(data);
        } catch (Exception ex) {
        	// Errors are only printed, and the done task below still runs.
        	ex.printStackTrace();
        }

        SwingUtilities.invokeLater(new StockSelectDoneTask(this));
    }
}
