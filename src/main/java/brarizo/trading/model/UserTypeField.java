/*
 * A table cell tied to one field index of a DataRow. Both its editable and read-only displays are
 * UserTypeDef's shared render, so every user type cell is drawn by the same UserTypeRender.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

/**
 * RowCell with implemented
 * Writable display
 * 
 */
public class UserTypeField extends RowCell implements WritableDisplay {
	public UserTypeField(DataRow data, int index) {
		super(data, index);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return UserTypeDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return UserTypeDef.render;
	}
}
