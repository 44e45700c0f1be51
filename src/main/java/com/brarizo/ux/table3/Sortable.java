/*
 * Contract for an object that keeps a sort column and direction, compares two TableModel rows by
 * them, and notifies SortListeners of changes.
 */
package com.brarizo.ux.table3;

import javax.swing.table.TableModel;

public interface Sortable {
    
    public int compareRows(TableModel model, int row1, int row2);

    public void addSortListener(SortListener listener);
    public void removeSortListener(SortListener listener);

    public void setSortColumn(int column);
    public int getSortColumn();

    public void setAscending(boolean ascending);
    public boolean isAscending();
}
