/*
 * Defines the row cell used for event tables. It answers both display requests with the provider
 * shared through EventColumns.renderers, so every event cell renders through one
 * EventCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class EventRow extends RowCell implements WritableDisplay{ 

	public EventRow(DataRow parentrow, int id) {
		super(parentrow, id);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return EventColumns.renderers;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return EventColumns.renderers;
	}
}
