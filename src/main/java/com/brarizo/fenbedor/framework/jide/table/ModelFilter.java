/*
 * Adapts a TableRowFilter to JIDE's dynamic table filter. Each value is cast to DataRow and tested
 * with accepts, and isValueFiltered reports true for rows the filter rejects.
 */
package com.brarizo.fenbedor.framework.jide.table;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table3.TableRowFilter;
import com.jidesoft.grid.AbstractDynamicTableFilter;

import javax.swing.table.TableModel;

/**
 * Table model filter delegating to a TableRowFilter.
 */
class ModelFilter extends AbstractDynamicTableFilter {

	final TableRowFilter filter;
	final FilteredTableModel owner;

	ModelFilter(FilteredTableModel owner, TableRowFilter filter) {
		this.owner = owner;
		this.filter = filter;
	}

	/**
	 * Needs no initialization; always returns true.
	 */
	public boolean initializeFilter(TableModel tablemodel, int column, Object filterValues[]) {
		return true;
	}

	public boolean matches(DataRow row) {
		return filter.accepts(row);
	}

	public boolean isValueFiltered(Object value) {
		return !matches( (DataRow) value);
	}
}
