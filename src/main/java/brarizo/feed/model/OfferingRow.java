/*
 * One cell of a DataRow at a column index. OfferingColumns.createRows builds one per column, and
 * both editing and display use the shared OfferingColumns.rendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class OfferingRow
	extends RowCell
	implements WritableDisplay {

	public OfferingRow(DataRow srcModel, int index) {
		super(srcModel, index);
	}

	/**
	 *
	 * @return EditorDisplay
	 */
	@Override
	public EditorDisplay getMutableIDisplay() {
		return OfferingColumns.rendererFactory;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return OfferingColumns.rendererFactory;
	}
}
