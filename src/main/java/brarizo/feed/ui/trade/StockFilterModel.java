/*
 * Column filter, keyed by rule name, that accepts MarketSummaryRecord rows whose action type
 * matches the stock FilterRule. It starts with an EQUALS rule on an empty string. setFilterValue
 * and setFilterValues replace entries and notify listeners.
 */
package brarizo.feed.ui.trade;

import brarizo.feed.model.MarketSummaryRecord;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

public class StockFilterModel extends AbstractColumnFilter {
	/**
	 * Maps each rule name to its value. acceptsRow and accepts cast the stock entry to FilterRule.
	 */
	private HashMap filterValues = new HashMap();

	public StockFilterModel(Component component) {
		super(component, "filter");
		FilterRule stockRule = new FilterRule("stock", String.class, new String(""),
				FilterRule.EQUALS);
		filterValues.put("stock", stockRule);
	}

	@Override
	public void setFilterValue(Object value, String rule) {
		filterValues.put(rule, value);
		notifyListeners();
	}

	@Override
	public Object getFilterValue(String rule) {
		return filterValues.get(rule);
	}

	public void setFilterValues(HashMap values) {
		if (values != null) {
			// A shallow copy is kept, so later puts on the caller's map do not change this filter;
			// a null map is ignored.
			filterValues = (HashMap) values.clone();
			notifyListeners();
		}
	}

	public HashMap getFilterValues() {
		return filterValues;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Reads the RowCell in column 0 and tests its source record. Any failure, such as a cell that
	 * is not a record, rejects the row.
	 */
	@Override
	public boolean acceptsRow(TableModel model, int i) {
		try {
			RowCell rowcell = (RowCell) model.getValueAt(i, 0);
			MarketSummaryRecord record = (MarketSummaryRecord) rowcell.getSource();
			if (((FilterRule) filterValues.get("stock")).matches(record.getActionType()))
				return true;
			else
				return false;
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean accepts(DataRow dataRow) {
		try {
			MarketSummaryRecord record = (MarketSummaryRecord) dataRow;
			if (((FilterRule) filterValues.get("stock")).matches(record.getActionType())) {
				return true;
			} else
				return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
