/*
 * Filters market-summary rows using a map of FilterRule objects stored under the keys "board" and
 * "stock". A row passes only when both rules match the row's stock and action type. Every change
 * made through setFilterValue or setFilters calls notifyListeners, so the view filters again.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.MarketSummaryRecord;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

public class BoardStockFilter extends AbstractColumnFilter {
	/**
	 * Values under "board" and "stock" must be FilterRule objects; anything else fails the cast in
	 * both accept methods, and every row is rejected.
	 */
	private HashMap rules = new HashMap();

	public BoardStockFilter(JComponent view) {
		super(view, "filter");
		rules.put("board", new FilterRule("board", String.class, new String(""), FilterRule.EQUALS));
		rules.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
	}

	public void setFilterValue(Object value, String key) {
		rules.put(key, value);
		this.notifyListeners();
	}

	public Object getFilterValue(String key) {
		return rules.get(key);
	}

	public void setFilters(HashMap filters) {
		if ( filters != null ) {
			// HashMap.clone makes a shallow copy: later puts on the caller's map do not reach this
			// filter, but the FilterRule objects are shared.
			this.rules = (HashMap) filters.clone();
			this.notifyListeners();
		}
	}

	public HashMap getFilters() {
		// This is the live map, so a put made through it skips notifyListeners.
		return rules;
	}

	public int hashCode() {
		return super.hashCode();
	}

	public boolean acceptsRow(TableModel model, int row) {
		boolean result = false;
		try {
			// Column 0 must hold a RowCell whose source is a MarketSummaryRecord; any exception
			// here, such as a missing rule, lands in the empty catch and rejects the row.
			MarketSummaryRecord r = (MarketSummaryRecord) ((RowCell) model.getValueAt(row, 0)).getSource();
			String stock = r.getStock();
			String boardtype = r.getActionType();
			
				if ( ((FilterRule) rules.get("board")).matches(stock) &&
							((FilterRule) rules.get("stock")).matches(boardtype)
					) {
					result = true;
				}
			return result;
		}
		catch (Exception e) {
		}
		return false;
	}

	public boolean accepts(DataRow r) {
		boolean result = false;
		try {
			String stock = ( (MarketSummaryRecord) r ).getStock();
			String boardtype = ( (MarketSummaryRecord) r ).getActionType();
			if ( ((FilterRule) rules.get("board")).matches(stock)
				  &&
						((FilterRule) rules.get("stock")).matches(boardtype)
				) 
			{
			
				result = true;
			}
			return result;
		}
		catch (Exception e) {
		}
		return false;
	}
}
