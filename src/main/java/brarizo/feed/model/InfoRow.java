/*
 * Row cell for the info table that returns the single static InfoColumns.renderer as both its
 * editor and its renderer display.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class InfoRow extends RowCell implements WritableDisplay {

	public InfoRow(DataRow header, int rowIndex) {
		super(header, rowIndex);
	}

	public EditorDisplay getMutableIDisplay() {
		return InfoColumns.renderer;
	}

	public CellRendererFactory getImmutableIDisplay() {
		return InfoColumns.renderer;
	}

}
