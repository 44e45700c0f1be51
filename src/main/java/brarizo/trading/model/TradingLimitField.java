/*
 * Binds one slot of a data row to a table cell and gives TradingLimitDef.render as both its
 * read-only and its editable display, so both modes render the same way.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class TradingLimitField extends RowCell implements WritableDisplay {
	public TradingLimitField(DataRow row, int index) {
		super(row, index);
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return TradingLimitDef.render;
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return TradingLimitDef.render;
	}
}
