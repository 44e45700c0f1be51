package com.brarizo.ux.table3;

import java.util.EventObject;

/**
 * Immutable event carrying the sort column index and direction, sent to SortListeners; its source
 * is the sorter that changed. A column of -1 means no sort column.
 */
public class SortEvent extends EventObject {
	
	private static final long serialVersionUID = -3472401671901510871L;
	private int column;
    private boolean ascending;

    public SortEvent(Object source, int column, boolean ascending) {
        super(source);
        this.column = column;
        this.ascending = ascending;
    }

    public final int getColumn() {
        return column;
    }

    public final boolean isAscending() {
        return ascending;
    }
}
