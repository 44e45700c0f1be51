/*
 * Wraps one column of a DataRow as a support/resistance table cell. Its editing and display
 * lookups both return the shared SupportResistanceColumns factory, so every cell draws with
 * SupportResistanceCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class SupportResistanceRow extends RowCell implements WritableDisplay {

	public SupportResistanceRow(DataRow dataRow, int columnIndex) {
		super(dataRow, columnIndex);
	}

	public EditorDisplay getMutableIDisplay()
	{
		return SupportResistanceColumns.rendererFactory;
	}

	public CellRendererFactory getImmutableIDisplay()
	{
		return SupportResistanceColumns.rendererFactory;
	}
}
