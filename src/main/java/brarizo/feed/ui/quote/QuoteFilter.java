/*
 * Named-filter holder whose row checks pass a table row or data row only when its action message
 * value matches the "code" rule. The constructor installs a CONTAINS rule for "code" whose value
 * is a vector of board codes, so by default rows matching RG, TN or NG pass. Setting one filter or
 * replacing the whole map notifies listeners, so attached views re-filter. Any exception while
 * matching, such as a row of another type or a missing "code" rule, rejects the row.
 */
package brarizo.feed.ui.quote;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;
import brarizo.feed.model.ActionMessage2;

public class QuoteFilter extends AbstractColumnFilter {
    private HashMap filters = new HashMap();

    public QuoteFilter(JComponent menu) {
        super(menu, "filter");

        this.filters.put("code", new FilterRule("code", Vector.class, null, FilterRule.CONTAINS));
        Vector lst = new Vector(2);
        lst.addElement("RG");
        lst.addElement("TN");
        lst.addElement("NG");
        ((FilterRule) getFilterValue("code")).setValue(lst);
    }

    public void setFilterValue(Object value, String key) {
        this.filters.put(key, value);
        notifyListeners();
    }

    public Object getFilterValue(String key) {
        return this.filters.get(key);
    }

    /**
     * A null map is ignored, and listeners are not notified. Otherwise a shallow copy is stored,
     * so later puts into the caller's map do not reach this filter.
     */
    public void setFilters(HashMap newFilters) {
        if (newFilters != null) {
            this.filters = ((HashMap) newFilters.clone());
            notifyListeners();
        }
    }

    /**
     * Returns the live map rather than a copy, so changes to it skip the listener notification.
     */
    public HashMap getFilters() {
        return this.filters;
    }

    public int hashCode() {
        return super.hashCode();
    }

    public boolean acceptsRow(TableModel model, int rowIndex) {
        boolean result = false;
        try {
            // Column 0 holds a RowCell whose source is the message being tested.
            ActionMessage2 msg = (ActionMessage2) ((RowCell) model.getValueAt(rowIndex, 0)).getSource();
            result = ((FilterRule) this.filters.get("code")).matches(msg.getValue());
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean accepts(DataRow data) {
        boolean result = false;
        try {
            ActionMessage2 msg = (ActionMessage2) data;
            result = ((FilterRule) this.filters.get("code")).matches(msg.getValue());
            return result;
        } catch (Exception e) {
        }
        return false;
    }
}
