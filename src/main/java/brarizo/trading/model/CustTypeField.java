/*
 * Binds one field position of a DataRow as a table cell. Both the editing and the display side
 * return the CstTRender held by CustTypeDef, so all cells built from this class share one
 * renderer.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

/**
 * A cell of a customer type row.
 */
public class CustTypeField extends RowCell implements WritableDisplay
{

	/**
	 * pos is the field index in the row; when CustTypeDef.createTableRow builds the cell, it is 0
	 * for Id and 1 for Name.
	 */
	public CustTypeField(DataRow dataRow, int pos)
	{
		super(dataRow, pos);
	}

	public EditorDisplay getMutableIDisplay()
	{
		return CustTypeDef.render;
	}

	public CellRendererFactory getImmutableIDisplay()
	{
		return CustTypeDef.render;
	}

}
