package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.RowCell;

/**
 * Cell of the order status table.
 */
public class OrderStatusField extends RowCell implements WritableDisplay{
	public OrderStatusField(DataRow dataRow, int i) {
		super(dataRow, i);
	}

	/**
	 * Editing and display both return the shared OrderStatusDef.render.
	 */
	@Override
	public EditorDisplay getMutableIDisplay() {
		return OrderStatusDef.render;
	}

	/**
	 * Subclasses define the specific CellRendererFactory of the field represented
	 * in this table cell.
	 */
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return OrderStatusDef.render;
	}
}
