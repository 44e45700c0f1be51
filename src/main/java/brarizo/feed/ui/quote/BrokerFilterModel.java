/*
 * Row filter for tables of TradeSummaryRecord rows. It holds three FilterRule objects in a map
 * keyed "stock", "bo" and "board". A row passes only when all three rules match. Any exception
 * rejects the row, for example a missing rule, a first cell that is not a RowCell, or a source of
 * the wrong type. Rules change through setFilterValue or setFilters, and both notify this filter's
 * listeners.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.TradeSummaryRecord;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

public class BrokerFilterModel extends AbstractColumnFilter {
	
	private HashMap rules = new HashMap();

	public BrokerFilterModel(JComponent parent) {
		super(parent, "filter");
		
		rules.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
		rules.put("bo", new FilterRule("bo", String.class, null, FilterRule.EQUALS));
		rules.put("board", new FilterRule("board", String.class, null, FilterRule.EQUALS));
	}
	
	@Override
	public void setFilterValue(Object rule, String key) {
		rules.put(key, rule);
		this.notifyListeners();
	}

	@Override
	public Object getFilterValue(String prefKey) {
		return rules.get(prefKey);
	}
	
	public void setFilters(HashMap newFilters) {
		if(newFilters!=null) {
			// The map is stored as a shallow clone, so later puts on the caller's map do not reach
			// this filter, but the FilterRule objects stay shared. A null map is ignored and sends
			// no notification.
			this.rules = (HashMap)newFilters.clone();
			this.notifyListeners();
		}
	}
	
	public HashMap getFilters() {
		// Returns the live map, not a copy, so a put on it changes filtering without notifying
		// listeners.
		return rules;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean acceptsRow(TableModel dataModel, int rowIndex) {
		try {
			TradeSummaryRecord record = ((TradeSummaryRecord)((RowCell)dataModel.getValueAt(rowIndex, 0)).getSource());
			// The "stock" rule is tested against the action type, "bo" against the name and
			// "board" against the code. The && chain stops at the first rule that fails.
			boolean acceptable =
				((FilterRule)rules.get("stock")).matches(record.getActiontype()) &&
				((FilterRule)rules.get("bo")).matches(record.getName()) &&
				((FilterRule)rules.get("board")).matches(record.getCode());
			return acceptable;
		} catch(Exception e) {
			return false;
		}
	}
	
	@Override
	public boolean accepts(DataRow data) {
		try {
				TradeSummaryRecord record = (TradeSummaryRecord)data;
				boolean acceptable =
					((FilterRule)rules.get("stock")).matches(record.getActiontype()) &&
					((FilterRule)rules.get("bo")).matches(record.getName()) &&
					((FilterRule)rules.get("board")).matches(record.getCode());
				return acceptable;
			} catch(Exception e) {
				return false;
			}
	}
}
