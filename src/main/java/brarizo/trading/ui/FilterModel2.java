/*
 * Row filter for portfolio tables with two equality rules keyed account and stock. Each row's
 * first column holds a RowCell whose source is a Portfolio; a row passes when both rules match its
 * trading ID and stock, and the TOTAL row never passes.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.RowCell;

import com.brarizo.ux.ui.FilterBase;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Portfolio;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class FilterModel2 extends FilterBase {

	private HashMap filterRules;

	public FilterModel2(Component c ) {
		super(c, "filter" );
		filterRules = new HashMap();
		this.filterRules.put("account",new FilterRule( "account", String.class, new String(""), FilterRule.EQUALS));
		this.filterRules.put("stock",new FilterRule( "stock", String.class, new String(""), FilterRule.EQUALS));
	}

	/**
	 * Does nothing; rule values are changed on the FilterRule objects handed out by getFilterValue
	 * and getFilter.
	 */
	@Override
	public void setFilterValue(Object col, String filter) {
		// can be ignore
	}

	@Override
	public Object getFilterValue(String filter) {
		return getFilter(filter);
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		try {
			Portfolio params = (Portfolio)((RowCell)model.getValueAt(row, 0)).getSource();
			if (params.getStock().equals("TOTAL"))
				return false;
			return ((FilterRule)this.filterRules.get("account")).matches( params.getTradingId())
			&& ((FilterRule)this.filterRules.get("stock")).matches( params.getStock());
		}
		catch (Exception ex) {
			// A failed cast or lookup rejects the row instead of breaking the table.
			return false;
		}
	}

	/**
	 * Returns null for ids other than account and stock.
	 */
	public FilterRule getFilter(String id) {
		return (FilterRule)this.filterRules.get(id);
	}

}
