/*
 * Table cell bound to one column of a DataRow through RowCell. The editable and read-only display
 * lookups both return CashCollDef.render, so every cash cell shares one renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class CashCollField extends RowCell implements WritableDisplay{

	public CashCollField(DataRow dataRow, int col) {
		super(dataRow, col);
		
	}
	@Override
	public EditorDisplay getMutableIDisplay() {
		return CashCollDef.render;
	}		
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return CashCollDef.render;
	}
	
}
