package brarizo.trading.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

/**
 * This class represents one data cell within a data row.
 */
public class AccountField extends RowCell implements WritableDisplay {
    /**
     * constructor
     *
     * @param parent
     * @param idx  this data cell's column offset
     */
    public AccountField(DataRow parent, int idx) {
        // Cell bound to one column offset of its parent row.
        super(parent, idx);
    }


	/**
	 * Supplies no editor or renderer factory of its own; both getters return null.
	 */
	@Override
	public EditorDisplay getMutableIDisplay() {
		return null;
	}
	
	
	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return null;
	}
}
