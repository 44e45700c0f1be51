/*
 * Filter that judges either a row of a Swing TableModel or a DataRow, and keeps listeners to tell
 * when its criteria change.
 */
package com.brarizo.ux.table3;

import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;

public interface TableRowFilter {

    public boolean acceptsRow(TableModel model, int row);
    public boolean accepts(DataRow entity);
    public void addFilterListener(FilterListener filterListener);
    public void removeFilterListener(FilterListener filterListener);
}
