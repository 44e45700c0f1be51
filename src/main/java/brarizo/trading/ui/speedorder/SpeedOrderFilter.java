/*
 * Filters speed-order rows by account, stock and board, using FilterRule objects kept in a map
 * keyed by rule name. Listeners read and replace rules through getFilterValue, setFilterValue and
 * setFilters, and those setters notify at once. accepts() passes a row only when all three rules
 * match it.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.SpeedOrder;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpeedOrderFilter extends AbstractColumnFilter {
    private Logger log = LoggerFactory.getLogger(getClass());
    /**
     * accepts() needs "account", "stock" and "board" present here.
     */
    protected HashMap filters = new HashMap();

    public SpeedOrderFilter(Component comp) {
        super(comp, "filter.speed.order");
        // Each rule starts with a null value and EQUALS matching.
        filters.put("account", new FilterRule("account", String.class, null, FilterRule.EQUALS));
        filters.put("stock", new FilterRule("stock", String.class, null, FilterRule.EQUALS));
        filters.put("board", new FilterRule("board", Vector.class, null, FilterRule.EQUALS));
    }

    @Override
    public void setFilterValue(Object filter, String passKey) {
        // Adds or replaces the rule under passKey and notifies at once; a null stored under one of
        // the three keys makes accepts() return false for every row.
        filters.put(passKey, filter);
        notifyListeners();
    }

    @Override
    public Object getFilterValue(String passKey) {
        return filters.get(passKey);
    }

    public void setFilters(HashMap newFilters) {
        // A null map is ignored, with no notification.
        if (newFilters == null) {
            return;
        }
        // The clone is shallow, so later puts on the caller's map don't reach this filter, but the
        // FilterRule objects are shared.
        filters = (HashMap) newFilters.clone();
        notifyListeners();
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap getFilters() {
        return filters;
    }

    @Override
    public boolean accepts(DataRow data) {
        boolean ok = false;
        try {
            // A row that isn't a SpeedOrder, or a missing rule, throws; the trace is printed and
            // the row is rejected.
            SpeedOrder dd = (SpeedOrder) data;
            if (((FilterRule) filters.get("account")).matches(dd.getAccid()) &&
                    ((FilterRule) filters.get("stock")).matches(dd.getStockId()) &&
                    ((FilterRule) filters.get("board")).matches(dd.getBoard())) ok =
                    true;
            return ok;
        } catch (Exception ex1) {
            ex1.printStackTrace();
            return false;
        }
    }
}
