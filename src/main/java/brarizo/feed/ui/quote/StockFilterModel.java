/*
 * Row filter for tables whose first column holds RowCells wrapping OrderRecord3 objects, driven by
 * FilterRules keyed "stock" and "price". A row passes when the stock rule matches the record's
 * stock and the price rule matches its price. Any exception rejects the row. setFilterValue
 * replaces a rule and notifies listeners.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.OrderRecord3;
import com.brarizo.ux.ui.FilterBase;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.table2.RowCell;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

public class StockFilterModel extends FilterBase {
	
	private HashMap rules = new HashMap();

	public StockFilterModel(Component parent) {
		super(parent, "filter");
		
		rules.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
		rules.put("price", new FilterRule("price", String.class, null, FilterRule.EQUALS));
	}
	
	@Override
	public boolean acceptsRow(TableModel dataModel, int rowIndex) {
		try {
		OrderRecord3 record = ((OrderRecord3)((RowCell)dataModel.getValueAt(rowIndex, 0)).getSource());
		// The && stops at the first failing rule, so a stock mismatch skips the price test.
		boolean acceptable =
		((FilterRule)rules.get("stock")).matches(record.getStock()) &&
		((FilterRule)rules.get("price")).matches(record.getPrice());
		
		return acceptable;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns the stored rule object itself, so changing its value alters filtering without any
	 * notification.
	 */
	public FilterRule getFilter(String prefKey) {
		return (FilterRule)rules.get(prefKey);
	}
	
	@Override
	public void setFilterValue(Object rule, String key) {
		rules.put(key, rule);
		notifyListeners();
	}

	@Override
	public Object getFilterValue(String prefKey) {
		return getFilter(prefKey);
	}
}
