/*
 * Marks a row cell of the margin monitoring table as displayable, handing out the shared
 * MarginMonitoringDef.render for both its editable and read-only display.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class MarginMonitoringField extends RowCell implements
		WritableDisplay {

	/**
	 * The row index is passed straight to RowCell; any exception from that constructor reaches the
	 * caller, which in createTableRow is caught and ignored.
	 */
	public MarginMonitoringField(DataRow table, int row)
			throws Exception {
		super(table, row);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return MarginMonitoringDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return MarginMonitoringDef.render;
	}
}
