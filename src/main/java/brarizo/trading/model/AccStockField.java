/*
 * Table cell for one column of an AccStock DataRow. It uses the shared AccStockDef.render for both
 * editing and read-only display.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class AccStockField extends RowCell implements WritableDisplay {
	public AccStockField(DataRow row, int column) {
		super(row, column);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return AccStockDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return AccStockDef.render;
	}
}
