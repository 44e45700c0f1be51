/*
 * One cell of a DataRow at a column index. TradeColumns.createRows builds one per column, and both
 * editing and display return the shared TradeColumns.rendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class TradeRow
	extends RowCell
	implements WritableDisplay {

	public TradeRow(DataRow srcModel, int index) {
		super(srcModel, index);
	}

	/**
	 *
	 * @return EditorDisplay
	 */
	@Override
	public EditorDisplay getMutableIDisplay() {
		return TradeColumns.rendererFactory;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return TradeColumns.rendererFactory;
	}
}
