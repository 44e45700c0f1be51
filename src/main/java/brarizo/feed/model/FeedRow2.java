/*
 * Binds one table cell to a DataRow and a column index, and hands out the same shared
 * CellRendererFactory for both the mutable and the immutable display, so editing and viewing
 * render alike.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.ImmutableDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class FeedRow2 extends RowCell implements WritableDisplay {
    public FeedRow2(DataRow dataRow, int cellid) {
        super(dataRow, cellid);
    }


    @Override
    public EditorDisplay getMutableIDisplay() {
        return FeedColumns3.rendererFactory;
    }

    @Override
    public EditorDisplay getImmutableIDisplay() {
        return FeedColumns3.rendererFactory;
    }


}
