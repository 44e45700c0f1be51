/*
 * A table cell bound to one field of a DataRow by its index. For both editing and read-only
 * display it hands back UserProfileDef's shared render, so every user profile cell is drawn the
 * same way.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class UserProfileField extends RowCell implements WritableDisplay {
	public UserProfileField(DataRow data, int index) {
		super(data, index);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return UserProfileDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return UserProfileDef.render;
	}
}
