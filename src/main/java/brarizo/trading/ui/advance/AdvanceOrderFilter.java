/*
 * Column filter for the advance order list that keeps one FilterRule per field id in a map and
 * accepts a row only when every rule matches the corresponding getter of that row. Callers either
 * fetch a rule by id and change its value, or replace single entries or the whole map;
 * setFilterValue and setFilters notify listeners so the table can refilter.
 */
package brarizo.trading.ui.advance;

import brarizo.trading.model.AdvanceOrderList;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

public class AdvanceOrderFilter extends AbstractColumnFilter {

	/**
	 * Keyed by filter id; accepts expects all six ids to map to FilterRule objects.
	 */
	protected HashMap filterRules;

	public AdvanceOrderFilter(Component component) {
		super(component, "Filter Advance Order List");
		filterRules = new HashMap();
		// Each rule starts with a null value. Status and board take a Vector and use CONTAINS.
		filterRules.put("account", new FilterRule("account", String.class, null, FilterRule.EQUALS));
		filterRules.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));
		filterRules.put("bos", new FilterRule("bos", String.class, null, FilterRule.EQUALS));
		filterRules.put("status", new FilterRule("status", Vector.class, null, FilterRule.CONTAINS));
		filterRules.put("board", new FilterRule("board", Vector.class, null, FilterRule.CONTAINS));
		filterRules.put("by", new FilterRule("by", String.class, null, FilterRule.EQUALS));
	}
	
    /**
     * Stores any object under filterId; accepts casts each entry to FilterRule, so a value of
     * another type makes it return false for every row.
     */
    @Override
    public void setFilterValue(Object value, String filterId) {
        filterRules.put(filterId, value);
       notifyListeners();
    }

    @Override
    public Object getFilterValue(String filterId) {
        return filterRules.get(filterId);
    }    

	/**
	 * Any exception, such as a row that is not an AdvanceOrderList or a missing rule, is printed
	 * and counted as a rejection.
	 */
	@Override
	public boolean accepts(DataRow object) {
		boolean result = false;
		try {
			AdvanceOrderList advanceorderlist = (AdvanceOrderList) object;
			result = (((FilterRule) filterRules.get("account")).matches(advanceorderlist.getAccId()) 
					&& ((FilterRule) filterRules.get("stock")).matches(advanceorderlist.getStock())
					&& ((FilterRule) filterRules.get("bos")).matches(advanceorderlist.getTargetBuyOrSell()) 
					&& ((FilterRule) filterRules.get("status")).matches(advanceorderlist.getStatusId())
					&& ((FilterRule) filterRules.get("board")).matches(advanceorderlist.getBoard())
					&& ((FilterRule) filterRules.get("by")).matches(advanceorderlist.getEntryBy()));
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * HashMap.clone is shallow, so the rule objects stay shared with the caller; a null map is
	 * ignored and no listener is notified.
	 */
	public void setFilters(HashMap filters) {
		if (filters != null) {
			this.filterRules = (HashMap) filters.clone();
			notifyListeners();
		}
	}

	public HashMap getFilters() {
		return filterRules;
	}
}
