/*
 * Wraps one slot of an order row as a table cell and returns OrderColumns.cellRendererProvider for
 * both editing and display, so these cells share one OrderCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class OrderColumn extends RowCell implements WritableDisplay {

	public OrderColumn(DataRow dfeed, int index) {
		super(dfeed, index);
	}

	public EditorDisplay getMutableIDisplay() {
		return OrderColumns.cellRendererProvider;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return OrderColumns.cellRendererProvider;
	}

}
