/*
 * Wraps one column of a DataRow as a table cell. Its editing and display lookups both return the
 * shared CodeNameColumns factory, so both paths draw with CodeNameCellRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class CodeNameRow extends RowCell implements WritableDisplay
{
	public CodeNameRow(DataRow row, int column)
	{
		super(row, column);
	}
	
	public EditorDisplay getMutableIDisplay()
	{
		return CodeNameColumns.rendererFactory;
	}

	public CellRendererFactory getImmutableIDisplay()
	{
		return CodeNameColumns.rendererFactory;
	}
}
