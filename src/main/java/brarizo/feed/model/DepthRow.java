/*
 * Row cell for order-book depth tables, built by OrderBookColumns.createRows; it returns null for
 * both its editor and its renderer display, so it supplies no display of its own.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class DepthRow extends RowCell implements WritableDisplay {

	public DepthRow(DataRow header, int rowIndex) {
		super(header, rowIndex);
	}

	public EditorDisplay getMutableIDisplay() {
		return null;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return null;
	}

}
