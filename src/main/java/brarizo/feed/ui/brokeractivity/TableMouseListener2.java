/*
 * Mouse handler on the all-board table. A single click with any button but the right one, on the
 * column headed ColumnNames.headers[26], opens the status info dialog for that stock. A right
 * click opens the panel's popup menu when canShowPopup allows.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.StockSummary;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.ui.core.NotasiInfoDialog;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class TableMouseListener2 extends MouseAdapter{

	final TopStockPanel owner;

	 TableMouseListener2(TopStockPanel owner) {
		 this.owner = owner;
	  }

	  @Override
	  public void mouseReleased(MouseEvent e)
	  {
	    JTable table = owner.allTable.getTable();
	    int selectedRow = table.rowAtPoint(e.getPoint());
	    int selectedCol = table.columnAtPoint(e.getPoint());
	    // columnAtPoint returns -1 outside any column, which gives an empty name that matches no
	    // header.
	    String colName = selectedCol < 0 ? "" : owner.allTable.getTable().getColumnModel().getColumn( selectedCol).getHeaderValue().toString();
	    
	    if ((selectedRow >= 0) && (colName.equals(ColumnNames.headers[26])) && (e.getClickCount() == 1) && (e.getButton() != MouseEvent.BUTTON3))
	    {
	    	StockSummary record = (StockSummary) owner.allTable.getRowObject(selectedRow);
		    String statusName = StockInfoRenderer.getStatusText(record.getCode());
		    // The dialog opens only when the stock has non-empty status text.
		    if (statusName != null && !statusName.isEmpty()){
		    	NotasiInfoDialog.showNotasiInfo(owner.form, table, record.getCode());
		    }
	    }
	    else if (e.getButton() == MouseEvent.BUTTON3)
	    {
	      if (owner.canShowPopup(e.getX(), e.getY()))
	      {
	        owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
	      }
	    }
	  }
}
