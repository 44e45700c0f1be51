/*
 * Column filter that accepts rows whose AccountShortcut trading ID matches the rule stored under
 * the key tradingid, which starts as an EQUALS rule. Table rows are checked through the RowCell in
 * column 0. Data rows are cast to AccountShortcut directly. Replacing a rule through
 * setFilterValue notifies listeners.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.AccountShortcut;

import java.awt.Component;

import javax.swing.table.TableModel;

public class TradingIdFilter extends AbstractColumnFilter {

	public TradingIdFilter(Component parent) {
		super(parent, "filter");
		filters.put("tradingid", new FilterRule("tradingid", String.class, new String(""), FilterRule.EQUALS));
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		boolean accept = false;
		try
			{
			// Any failure rejects the row, for example a column-0 cell that is not a RowCell or a
			// source that is not an AccountShortcut.
			Object cell = model.getValueAt(row, 0);
			AccountShortcut source = (AccountShortcut)((RowCell)cell).getSource();
			if (((FilterRule)filters.get("tradingid")).matches(source.getTradingID())) accept = true;
			} catch (Exception e)
				{

				}
	
		return accept;
	}

	@Override
	public Object getFilterValue(String filterKey) {
		
		return filters.get(filterKey);
	}

	@Override
	public void setFilterValue(Object filterRule, String filterKey) {
		// Listeners are notified only after the new rule is stored, so they read the updated
		// value.
		filters.put(filterKey, filterRule);
		notifyListeners();
		
	}
	
	@Override
	public boolean accepts(DataRow row) {
		boolean accept = false;
		try
		{
		FilterRule rule = (FilterRule) filters.get("tradingid");
		// A row that is not an AccountShortcut throws here. Its stack trace is printed and the row
		// is rejected.
		AccountShortcut position = (AccountShortcut)row;
		if (rule.matches(position.getTradingID())) accept = true;
		} catch (Exception nothing)
		{
		nothing.printStackTrace();
		}
	return accept;
	
	}

}
