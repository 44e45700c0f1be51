/*
 * A cell bound to one position of a data row that returns the shared NegDealListDef.render as both
 * its editable and its read-only display.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class NegDealListField extends RowCell implements WritableDisplay {

	public NegDealListField(DataRow dr, int num) {
		super(dr, num);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return NegDealListDef.render;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return NegDealListDef.render;
	}

}
