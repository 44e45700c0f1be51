/*
 * A table cell for one column of a DataRow that claims WritableDisplay but returns null for both
 * its editor display and renderer factory.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class NullDisplayRow extends RowCell implements WritableDisplay {

    public NullDisplayRow(DataRow row, int columnIndex) {
        super(row, columnIndex);
    }

    /**
     * Callers get null here and from getImmutableIDisplay, so they must handle a missing display.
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
