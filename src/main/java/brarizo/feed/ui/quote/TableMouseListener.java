/*
 * Mouse handler for the quote summary table. On release it either opens a status-information
 * dialog for the clicked stock or shows the panel's context menu.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.ui.core.NotasiInfoDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableMouseListener extends MouseAdapter {
	final QuoteSummaryPanel owner;
	
	TableMouseListener(QuoteSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		final JTable table = owner.table.getTable();
		int rowIndex = table.rowAtPoint(e.getPoint());
    	int col = table.columnAtPoint(e.getPoint());
    	// A release outside any column gives col -1, which maps to an empty name so the header
    	// comparison below fails.
    	String colName = col < 0 ? "" : owner.table.getTable().getColumnModel().getColumn(col).getHeaderValue().toString();
    	// The target column is matched by its header text ColumnNames.HEADER[26], not by position,
    	// and only on a single click. The dialog opens only when StockInfoRenderer has non-empty
    	// status text for the stock.
    	if(rowIndex >= 0 && colName.equals(ColumnNames.HEADER[26]) && e.getClickCount()==1) {
    		StockSummary summary = (StockSummary)owner.table.getRowObject(rowIndex);
    		
    		String info = StockInfoRenderer.getStatusText(summary.getCode());
    		if(info!=null && !info.isEmpty()) {
    			NotasiInfoDialog.showNotasiInfo(owner.form, table, summary.getCode());
    		}
    	} else if(e.getButton()==MouseEvent.BUTTON3 && owner.canShowPopup(e.getX(), e.getY())) {
	    	// Any other release with the right button (BUTTON3) shows the menu built in afterInit,
	    	// provided canShowPopup accepts that point.
	    	owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}
}
