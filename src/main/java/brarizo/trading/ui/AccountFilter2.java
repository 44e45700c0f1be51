/*
 * Decides whether an account table row passes four rules, keyed ratio, tradingid, acctype and
 * name, which are stored in filterRules. acceptsRow takes the Account from the row's first cell
 * and returns false at the first rule it fails. setFilterValue replaces a stored rule and then
 * calls notifyListeners, and getFilterValue returns the stored rule.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterBase;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Account;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filter for account table rows
 *
 */
public class AccountFilter2 extends FilterBase {

    /**
     * Holds one FilterRule per key: ratio, tradingid, acctype and name.
     */
    protected HashMap filterRules = new HashMap();
    
    private Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * Each rule starts with a null value. For ratio, null means no lower bound (see acceptsRow).
	 */
	public AccountFilter2(Component parent) {
        super(parent, "filter"); //$NON-NLS-1$
        this.filterRules.put("ratio", new FilterRule("ratio",Double.class, null, FilterRule.EQUALS)); //$NON-NLS-1$ $NON-NLS-2$
        this.filterRules.put("tradingid", new FilterRule("tradingid",String.class, null, FilterRule.EQUALS)); //$NON-NLS-1$ $NON-NLS-2$
        this.filterRules.put("acctype", new FilterRule("acctype",String.class, null, FilterRule.EQUALS)); //$NON-NLS-1$ $NON-NLS-2$
        this.filterRules.put("name", new FilterRule("name",String.class, null, FilterRule.EQUALS)); //$NON-NLS-1$ $NON-NLS-2$
	}

	@Override
	public boolean acceptsRow(TableModel model, int rowIndex) {
		Account account = null;
		boolean result = false;
		try {
			// Column 0 must hold a RowCell whose source is an Account, or a cast throws and is
			// caught below.
			RowCell cell = (RowCell) model.getValueAt(rowIndex, 0);
			account = (Account) cell.getSource();
			// An account whose ratio equals this value fails, because the test is strict.
			Double priceFrom = (Double) ((FilterRule)this.filterRules.get("ratio")).getValue(); //$NON-NLS-1$
			// With ratio 1.5, an account at 1.6 passes and one at 1.5 is rejected.
			if( priceFrom == null || account.getCurrentRatio() > priceFrom.doubleValue() ) {
				result = true;
			}
			else return false;
			
			if( ((FilterRule)this.filterRules.get("tradingid")).matches(account.getTradingId())) {
				result = true;
			}
			else return false;
			
			if( ((FilterRule)this.filterRules.get("acctype")).matches(account.getAccType())) {
				result = true;
			}
			else return false;
			
			if( ((FilterRule)this.filterRules.get("name")).matches(account.getName())) {
				result = true;
			}
			else return false;
			
		}
		catch( Exception e) {
			// Returns the result reached so far: false if the exception comes before the ratio
			// test passes, true after it.
			e.printStackTrace();
		}
		
		return result;
    }

    @Override
    public Object getFilterValue(String key) {
        return this.filterRules.get(key);
    }

    @Override
    public void setFilterValue(Object newValue, String key) {
        // acceptsRow casts stored values to FilterRule, so newValue must be one.
        this.filterRules.put(key, newValue);
        this.notifyListeners();
    }
}
