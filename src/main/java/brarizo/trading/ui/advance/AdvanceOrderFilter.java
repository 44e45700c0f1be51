package brarizo.trading.ui.advance;

import brarizo.trading.model.AdvanceOrderList;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

/**
 * Row filter for the advance order list. It holds five FilterRules keyed by column id, and a row
 * passes only when every rule matches.
 */
public class AdvanceOrderFilter extends AbstractColumnFilter {

	protected HashMap filters14;

	public AdvanceOrderFilter(Component component) {
		super(component, "Filter Advance Order List");
		filters14 = new HashMap();
		// Each rule starts with a null value. Status and board take a Vector and use CONTAINS.
		filters14.put("account", new FilterRule("account", String.class, null, FilterRule.EQUALS));
		filters14.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));
		filters14.put("bos", new FilterRule("bos", String.class, null, FilterRule.EQUALS));
		filters14.put("status", new FilterRule("status", Vector.class, null, FilterRule.CONTAINS));
		filters14.put("board", new FilterRule("board", Vector.class, null, FilterRule.CONTAINS));
		filters14.put("by", new FilterRule("by", String.class, null, FilterRule.EQUALS));
	}
	
    @Override
    public void setFilterValue(Object value, String filterId) {
        // Stores the value as given. accepts casts each entry to FilterRule, so the value stored
        // here has to be one.
        filters14.put(filterId, value);
       notifyListeners();
    }

    @Override
    public Object getFilterValue(String filterId) {
        return filters14.get(filterId);
    }    

	@Override
	public boolean accepts(DataRow object) {
		boolean result = false;
		try {
			AdvanceOrderList advanceorderlist = (AdvanceOrderList) object;
			// Any exception rejects the row and does not propagate. That covers a row that is not
			// an AdvanceOrderList, a missing key or a failed cast.
			result = (((FilterRule) filters14.get("account")).matches(advanceorderlist.getAccId()) 
					&& ((FilterRule) filters14.get("stock")).matches(advanceorderlist.getStock())
					&& ((FilterRule) filters14.get("bos")).matches(advanceorderlist.getTargetBuyOrSell()) 
					&& ((FilterRule) filters14.get("status")).matches(advanceorderlist.getStatusId())
					&& ((FilterRule) filters14.get("board")).matches(advanceorderlist.getBoard())
					&& ((FilterRule) filters14.get("by")).matches(advanceorderlist.getEntryBy()));
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public void setFilters(HashMap filters) {
		if (filters != null) {
			// HashMap.clone is shallow, so the FilterRule objects stay shared with the caller's
			// map. A null argument is ignored.
			this.filters14 = (HashMap) filters.clone();
			notifyListeners();
		}
	}

	public HashMap getFilters() {
		// Returns the live map, not a copy.
		return filters14;
	}
}
