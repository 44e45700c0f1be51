package com.jidesoft.grid;

import javax.swing.table.TableModel;

/**
 * Stand-in for the JIDE grid library's AbstractDynamicTableFilter (not served by any registry): a
 * filter that FilterableTableModel asks, for each row, whether the row is filtered out.
 */
public abstract class AbstractDynamicTableFilter {

	public abstract boolean initializeFilter(TableModel tableModel, int columnIndex, Object[] possibleValues);

	/** True when a row holding this value is hidden. */
	public abstract boolean isValueFiltered(Object value);
}
