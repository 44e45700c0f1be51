/*
 * Column filter for a table of Board rows that hides each board whose id matches the "code" rule
 * and keeps the rest. The rule starts as a CONTAINS string rule with a null value; clearFilter
 * sets that value back to null and isCodeCleared tests for it. The filter setters end with
 * notifyListeners, so attached views filter again.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Board;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class FilterModel extends AbstractColumnFilter {

	public FilterModel(Component component) {
        super(component, "filter");
        // The only default rule; clearFilter, isCodeCleared and both accept methods cast the
        // "code" entry to FilterRule, so that entry must stay in the map.
        this.filters.put("code", new FilterRule("code", String.class, null, FilterRule.CONTAINS));
    }

    @Override
    public void setFilterValue(Object value, String key) {
        this.filters.put(key, value);
        this.notifyListeners();
    }

    public void clearFilter() {
        ((FilterRule)this.filters.get("code")).setValue(null);
        this.notifyListeners();
    }

    public boolean isCodeCleared() {
        return ((FilterRule)this.filters.get("code")).getValue() == null;
    }

    @Override
    public Object getFilterValue(String key) {
        return this.filters.get(key);
    }

    public void setFilters(HashMap map) {
        if(map != null) {
            // HashMap.clone is shallow: the map itself is copied but the rule objects are shared.
            // A null map is ignored and no listeners are told.
            this.filters = (HashMap)map.clone();
            this.notifyListeners();
        }

    }

    public HashMap getFilters() {
        // Returns the live map, not a copy.
        return this.filters;
    }

    // a row is accepted when its board id does not match the code filter
    @Override
    public boolean acceptsRow(TableModel model, int row) {
        try {
            // Column 0 must hold a RowCell whose source is a Board; any other content throws, and
            // the catch rejects the row.
            Board board = (Board)((RowCell)model.getValueAt(row, 0)).getSource();
            return !((FilterRule)this.filters.get("code")).matches(board.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	@Override
	public boolean accepts(DataRow row) {
        try {
            // A row that is not a Board throws ClassCastException here and is rejected by
            // returning false.
            Board board = (Board)row;
            return !((FilterRule)this.filters.get("code")).matches(board.getId());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
	}
}
