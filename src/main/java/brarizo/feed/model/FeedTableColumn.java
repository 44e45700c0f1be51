/*
 * Wraps one slot of a feed row as a table cell and returns FeedColumns2.cellRendererProvider for
 * both editing and display, so these cells share one NumberCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class FeedTableColumn extends RowCell implements WritableDisplay {

	public FeedTableColumn(DataRow dfeed, int index) {
		super(dfeed, index);
	}

	public EditorDisplay getMutableIDisplay() {
		return FeedColumns2.cellRendererProvider;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return FeedColumns2.cellRendererProvider;
	}

}
