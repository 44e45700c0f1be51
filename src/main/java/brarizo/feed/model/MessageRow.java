/*
 * A table cell for one column of a DataRow whose edit and read displays both come from the shared
 * MessageFactory.rendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class MessageRow extends RowCell implements WritableDisplay
{
	public MessageRow(DataRow row, int index)
	{
		super(row, index);
	}

	/**
	 * One object serves both roles, so its type must fit EditorDisplay and CellRendererFactory.
	 */
	public EditorDisplay getMutableIDisplay()
	{
		return MessageFactory.rendererFactory;
	}

	public CellRendererFactory getImmutableIDisplay()
	{
		return MessageFactory.rendererFactory;
	}
}
