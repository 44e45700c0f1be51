package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

/**
 * A cell of a dividend or warrant row. It supplies no display of its own, so the renderer the
 * table is given draws it.
 */
public class NumberTextField extends CachedDisplayRow {

    public NumberTextField(DataRow row, int columnIndex) {
        super(row, columnIndex);
    }
}
