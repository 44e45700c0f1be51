/*
 * Orders two Integer row indices by their int value, returning -1, 0 or 1; the explicit
 * comparisons avoid the overflow that subtracting the two could hit.
 */
package com.brarizo.ux.table3;

import java.util.Comparator;

/**
 * Compares two Integer objects, a and b.
 */
public class IntegerComparator implements Comparator {
	final SortedTableModel      owner;

    IntegerComparator(SortedTableModel owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object a, Object b) {
        int i1 = ((Integer)a).intValue();
        int i2 = ((Integer)b).intValue();
        return i1 < i2 ? -1 : i1 == i2 ? 0 : 1;
    }
}
