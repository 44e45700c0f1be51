/*
 * A table cell for one column of a DataRow that implements WritableDisplay yet supplies neither an
 * editor display nor a renderer factory.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class CachedDisplayRow extends RowCell implements WritableDisplay {

    public CachedDisplayRow(DataRow row, int columnIndex) {
        super(row, columnIndex);
    }

    /**
     * Both display getters return null, and NumberTextField inherits them unchanged.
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
