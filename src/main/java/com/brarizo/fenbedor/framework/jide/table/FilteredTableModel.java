/*
 * Picks the model a table shows. With a TableRowFilter, it wraps the given model in a JIDE
 * FilterableTableModel holding a ModelFilter and listens for filter changes. Without one, getModel
 * hands back the given model unchanged.
 */
package com.brarizo.fenbedor.framework.jide.table;

import com.brarizo.ux.table3.FilterEvent;
import com.brarizo.ux.table3.FilterListener;
import com.brarizo.ux.table3.TableRowFilter;
import com.jidesoft.grid.FilterableTableModel;

import javax.swing.table.TableModel;

public class FilteredTableModel implements FilterListener {

	private TableModel sourceModel;
	private FilterableTableModel filterModel;

	public FilteredTableModel(StyledTableModel model, TableRowFilter filter) {

		if (filter!=null) {
			filterModel = new FilterableTableModel(model);
			filterModel.addFilter(new ModelFilter(this, filter));

			filter.addFilterListener(this);
		}
		else  {
			filterModel = null;
			sourceModel = model;
		}
	}

	@Override
	public void filterChanged(FilterEvent evt) {
		// Registered only when a filter exists, so filterModel is set; filtering is re-applied
		// after each change.
		filterModel.setFiltersApplied(true);
	}

	public TableModel getModel() {
		return (filterModel!=null)?filterModel:sourceModel;
	}

	public void setSourceModel(TableModel arg) {
		sourceModel = arg;
	}

}
