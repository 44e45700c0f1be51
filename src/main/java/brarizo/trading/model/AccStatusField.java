/*
 * Table cell for column 'column' of an AccStatus DataRow. It returns the shared
 * AccStatusDef.render for both the editable and read-only display.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class AccStatusField extends RowCell implements WritableDisplay {
	public AccStatusField(DataRow row, int column) {
		super(row, column);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return AccStatusDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return AccStatusDef.render;
	}
}
