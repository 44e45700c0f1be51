/*
 * Passes every argument unchanged to SortedFilterTablePane through three constructors. They differ
 * only in their last argument: nothing, a glazed-lists event listener, or an already built
 * FilteredSortedTable. The class adds no fields or methods of its own, so all filtering, sorting
 * and column layout happen in the superclass.
 */
package com.brarizo.ux.ui;

import ca.odell.glazedlists.event.ListEventListener;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.table3.TableRowFilter;

/**
 * The filtered and sorted table pane the screens create over a NotifyingModel; the pane itself is
 * SortedFilterTablePane.
 */
public class ListEventPanel extends SortedFilterTablePane {

    public ListEventPanel(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths) {
        super(model, rowFilter, columns, order, widths);
    }

    public ListEventPanel(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, ListEventListener listener) {
        super(model, rowFilter, columns, order, widths, listener);
    }

    public ListEventPanel(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, FilteredSortedTable sortedFilterList) {
        super(model, rowFilter, columns, order, widths, sortedFilterList);
    }
}
