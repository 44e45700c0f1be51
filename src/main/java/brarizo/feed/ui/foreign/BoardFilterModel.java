/*
 * Filters market summary rows for a table through a map of named rules, in which the "board" rule
 * decides each row. The constructor seeds that rule as an equality test against "TOTAL".
 * setFilterValue and setFilters replace entries and call notifyListeners so the table filters
 * again. acceptsRow takes the MarketSummary from the RowCell in column 0, accepts takes the row
 * itself, and both test its market with the "board" rule.
 */
package brarizo.feed.ui.foreign;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.MarketSummary;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class BoardFilterModel extends AbstractColumnFilter
{
    /**
     * Keyed by rule name; only the "board" entry is read when filtering.
     */
    private HashMap rules;
    
    public BoardFilterModel(Component component)
    {
        super(component, "filter");
        rules = new HashMap();
        rules.put("board", new FilterRule("board", String.class, new String("TOTAL"), FilterRule.EQUALS));
    }

    public void setFilterValue(Object value, String key)
    {
        rules.put(key, value);
        notifyListeners();
    }

    public Object getFilterValue(String key)
    {
        return rules.get(key);
    }
    
    public void setFilters(HashMap newRules)
    {
        if(newRules != null)
        {
            // A shallow copy, so later puts into the caller's map don't change this filter.
            rules = (HashMap)newRules.clone();
            notifyListeners();
        }
    }

    public HashMap getFilters()
    {
        return rules;
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public boolean acceptsRow(TableModel table, int row)
    {
        boolean flag = false;
        try
        {
            RowCell cell = (RowCell) table.getValueAt(row, 0);
            MarketSummary txn = (MarketSummary) cell.getSource();
                    
            FilterRule fr = (FilterRule) rules.get("board");
            if (fr.matches( txn.getMarket()))
                flag = true;
            return flag;
        }
        catch (Exception e)
        {
            // Any failure rejects the row, for example a null or non-FilterRule "board" entry, or
            // a cell whose source isn't a MarketSummary.
            return false;
        }
    }

    public boolean accepts(DataRow row)
    {
        boolean flag = false;
        try
        {
            MarketSummary txn = (MarketSummary) row;
            FilterRule fr = (FilterRule) rules.get("board");
            if (fr.matches(txn.getMarket()))
                flag = true;
            return flag;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
