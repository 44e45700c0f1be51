/*
 * Binds one column of a DataRow to a table cell. For both editing and plain display it returns the
 * single render held by OrderListExecutedDef, so every executed-order cell shares one renderer
 * instance.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.RowCell;

public class OrderListExecutedField extends RowCell implements WritableDisplay{
	public OrderListExecutedField(DataRow dataRow, int i) {
		super(dataRow, i);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return OrderListExecutedDef.render;
	}

	/**
	 * Subclasses define the specific CellRendererFactory of the field represented
	 * in this table cell.
	 */
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return OrderListExecutedDef.render;
	}

}
