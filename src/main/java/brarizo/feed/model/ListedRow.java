/*
 * Defines a row cell whose editable and read-only displays are both the static rendererFactory of
 * SignalColumns, so every cell of this kind shares that one object.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class ListedRow extends RowCell implements WritableDisplay{	

	public ListedRow(DataRow parentrow, int id) {
		super(parentrow, id);
	}


	@Override
	public EditorDisplay getMutableIDisplay() {		
		return SignalColumns.rendererFactory;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return SignalColumns.rendererFactory;
	}
	
}
