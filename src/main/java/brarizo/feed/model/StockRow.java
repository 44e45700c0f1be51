/*
 * A table cell tied to one column index of a DataRow. Both its editable and read-only displays
 * return the shared StockListColumns.renderer, so every stock list cell is drawn by the same
 * StockInfoRenderer.
 */
package brarizo.feed.model;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public class StockRow extends RowCell implements WritableDisplay {

    public StockRow(DataRow data, int index) {
        super(data, index);
    }

    @Override
    public EditorDisplay getMutableIDisplay() {
        return StockListColumns.renderer;
    }

    @Override
    public CellRendererFactory getImmutableIDisplay() {
        return StockListColumns.renderer;
    }

}
