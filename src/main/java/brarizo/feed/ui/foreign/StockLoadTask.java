package brarizo.feed.ui.foreign;

import brarizo.application.BrariZoContext;

import java.util.Date;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Loads the history for the date range on the thread started by StockChangeTask.
 */
class StockLoadTask implements Runnable {
    final StockChangeTask changeTask;
    
	StockLoadTask(StockChangeTask stockChangeTask) {
        changeTask = stockChangeTask;
    }

	@Override
	@SuppressWarnings("unchecked")
	public void run() {
        try {
        	// Clearing comes first, so a failed query leaves the table empty.
        	changeTask.panel.dataModel.clearRows();
        	// This reads the field text and stores it as the trimmed upper-case code, as
        	// StockChangeTask does.
        	changeTask.panel.selectedStock = changeTask.panel.stockCombo.getEditorField().getText().trim().toUpperCase();
        	Date f = (Date)changeTask.panel.fromDate.getValue();
        	Date t = (Date)changeTask.panel.toDate.getValue();        
        	// Both dates are sent as strings formatted with the panel's isoDateFormat.
        	Vector data = ((BrariZoContext)changeTask.panel.windowManager).getFeedContext().getConnection().getStockForeignActivity(changeTask.panel.selectedStock, 
        								changeTask.panel.isoDateFormat.format(f), 
        								changeTask.panel.isoDateFormat.format(t));	
        	// Cleared again as the rows go in: opening the view queues several loads (detach,
        	// removeFromContainer), and two that each cleared before either inserted listed every row twice.
        	synchronized (changeTask.panel.dataModel) {
	        	changeTask.panel.dataModel.clearRows();
	        	changeTask.panel.dataModel.insertRows(data);
        	}
        } catch (Exception ex) {
        	// Errors are only printed.
        	ex.printStackTrace();
        }
        // This sits outside the try, so the search button is enabled again after both success and
        // failure.
        SwingUtilities.invokeLater(new StockLoadDoneTask(this));
    }
}
