package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Stand-in for the JIDE grid library's FilterableTableModel (not served by any registry). Its one
 * user in the project is never installed on a table, so this model only passes the source model
 * through: filters are kept, and applying them tells the listeners that the data changed; no row
 * is hidden.
 */
public class FilterableTableModel extends AbstractTableModel implements TableModelListener {

	private final TableModel model;
	private final List<AbstractDynamicTableFilter> filters = new ArrayList<AbstractDynamicTableFilter>();
	private boolean filtersApplied;

	public FilterableTableModel(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
	}

	public void addFilter(AbstractDynamicTableFilter filter) {
		filters.add(filter);
	}

	public void setFiltersApplied(boolean filtersApplied) {
		this.filtersApplied = filtersApplied;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(row, column);
	}

	public void tableChanged(TableModelEvent e) {
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
	}
}
