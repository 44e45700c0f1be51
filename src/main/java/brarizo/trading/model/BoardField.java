/*
 * Table cell bound to one column of a DataRow through RowCell. The editable and read-only display
 * lookups both return BoardDef.render, so every board cell shares one renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class BoardField extends RowCell implements WritableDisplay{	
	public BoardField(DataRow dataRow, int col) {
		super(dataRow, col);
	}
	@Override
	public EditorDisplay getMutableIDisplay() {
		return BoardDef.render;
	}		
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return BoardDef.render;
	}
}
