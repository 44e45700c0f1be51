/*
 * Table cell bound to one column of a DataRow through RowCell. The editable and read-only display
 * lookups both return BrokerDef.render, so every broker cell shares one renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class BrokerField extends RowCell implements WritableDisplay{	
	public BrokerField(DataRow dataRow, int col) {
		super(dataRow, col);
	}
	@Override
	public EditorDisplay getMutableIDisplay() {
		return BrokerDef.render;
	}		
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return BrokerDef.render;
	}
}
