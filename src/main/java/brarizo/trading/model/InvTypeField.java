/*
 * Binds one column of a DataRow to the investor-type table. Both editing and read-only display use
 * the shared InvTypeDef.render.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.RowCell;

public class InvTypeField extends RowCell implements WritableDisplay
{
	public InvTypeField(DataRow row, int index)
	{
		super(row, index);
	}

	/**
	 * Both getters return the same static renderer instance.
	 */
	@Override
	public EditorDisplay getMutableIDisplay()
	{
		return InvTypeDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay()
	{
		return InvTypeDef.render;
	}
}
