/*
 * Defines a table row cell that supplies no display of its own; TradeColumns2 fills its rows with
 * these.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class BlankRow extends RowCell implements WritableDisplay{

	public BlankRow(DataRow parentrow, int id) {
		super(parentrow, id);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		// Both display getters return null rather than a shared provider, unlike EventRow.
		return null;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return null;
	}
	
}
