/*
 * Row filter for a portfolio table that keeps rows by account and by a total marker. The filter
 * rules live in a map keyed by name. The constructor seeds "account" with an empty value and
 * "filterTotal" with "-1". Each change made through setFilterValue, or through setFilters with a
 * non-null map, notifies listeners so the view filters again. acceptsRow reads column 0 as a
 * RowCell wrapping a Portfolio and requires three checks to pass, while accepts on a bare row uses
 * only the account rule.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Portfolio;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortfolioRowFilter extends AbstractColumnFilter {

    /**
     * The values for the two seeded keys must be FilterRule objects because the checks cast them.
     * A value of any other type under either key makes every row throw and be rejected.
     */
    private HashMap filters = new HashMap();
    private Logger logger = LoggerFactory.getLogger(getClass());

    public PortfolioRowFilter(Component c) {
        super(c, "filter");
        this.filters.put("account", new FilterRule("account", String.class, new String(""), FilterRule.EQUALS));
        this.filters.put("filterTotal", new FilterRule("filterTotal", String.class, new String("-1"), FilterRule.EQUALS));
    }

    @Override // com.brarizo.ux.ui.AbstractColumnFilter, com.brarizo.ux.ui.RowFilter
    public void setFilterValue(Object value, String item) {
        this.filters.put(item, value);
        notifyListeners();
    }

    @Override // com.brarizo.ux.ui.AbstractColumnFilter
    public Object getFilterValue(String item) {
        return this.filters.get(item);
    }

    public void setFilters(HashMap filters) {
        if (filters != null) {
            // Replaces the whole map with a shallow copy, so later edits to the caller's map do
            // not reach this filter, though the rule objects are shared. A null argument is
            // ignored and no listeners are notified.
            this.filters = (HashMap) filters.clone();
            notifyListeners();
        }
    }

    public HashMap getFilters() {
        // Returns the live map, so editing it changes filtering without notifying listeners.
        return this.filters;
    }

    @Override // com.brarizo.ux.ui.AbstractColumnFilter
    public int showDialog() {
        return super.showDialog();
    }

    @Override // com.brarizo.ux.ui.RowFilter
    public boolean acceptsRow(TableModel model, int rowIndex) {
        boolean isAccepted = false;
        try {
            RowCell value = (RowCell) model.getValueAt(rowIndex, 0);
            Portfolio p = (Portfolio) value.getSource();
            // The checks short-circuit in this order: the total check first, then the account
            // rule, then visibility.
            isAccepted = passesTotalFilter(value) && ((FilterRule) this.filters.get("account")).matches(p.getTradingId()) && isPortfolioVisible(p);
            return isAccepted;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private boolean isPortfolioVisible(Portfolio p) {
        // A row whose opening volume is not zero is always shown. Example: begVolume 0, totalQty
        // 0, doneBuyVal 0 and doneSellVal 250 is shown, but with all four at 0 the row is hidden.
        if (p.getBegVolume().doubleValue() == 0.0d) {
            if (p.getTotalQty() > 0.0d) {
                return true;
            }
            if (!(p.getDoneBuyVal() > 0.0d) && !(p.getDoneSellVal() > 0.0d)) {
                return false;
            }
            return true;
        }
        return true;
    }

    // with filterTotal at "-1" only sortable rows pass
    private boolean passesTotalFilter(RowCell cell) {
        if (((String) ((FilterRule) this.filters.get("filterTotal")).getValue()).equals("-1")) {
            return cell.isSort();
        }
        return true;
    }

    @Override // com.brarizo.ux.ui.AbstractColumnFilter
    public boolean accepts(DataRow row) {
        boolean isAccepted = false;
        try {
            Portfolio p = (Portfolio) row;
            isAccepted = ((FilterRule) this.filters.get("account")).matches(p.getTradingId());
            return isAccepted;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
