package brarizo.feed.ui.quote;

import brarizo.feed.model.MarketSummaryRecord;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.table.TableModel;

/**
 * Row filter over MarketSummaryRecord rows. It holds FilterRule entries under the "board" and
 * "stock" keys.
 */
public class BoardStockFilter extends AbstractColumnFilter {
	private HashMap filters13 = new HashMap();

	public BoardStockFilter(JComponent view) {
		super(view, "filter");
		// Both rules start with an empty value and EQUALS.
		filters13.put("board", new FilterRule("board", String.class, new String(""), FilterRule.EQUALS));
		filters13.put("stock", new FilterRule("stock", String.class, new String(""), FilterRule.EQUALS));
	}

	public void setFilterValue(Object value, String key) {
		// The value is stored as given, but both accept methods cast it to FilterRule. Any other
		// type makes every row fail.
		filters13.put(key, value);
		this.notifyListeners();
	}

	public Object getFilterValue(String key) {
		return filters13.get(key);
	}

	public void setFilters(HashMap filters) {
		if ( filters != null ) {
			// Shallow copy, so the FilterRule objects stay shared with the caller's map. A null
			// map is ignored.
			this.filters13 = (HashMap) filters.clone();
			this.notifyListeners();
		}
	}

	public HashMap getFilters() {
		// Returns the live map, and changes made through it do not notify listeners.
		return filters13;
	}

	public int hashCode() {
		return super.hashCode();
	}

	public boolean acceptsRow(TableModel model, int row) {
		boolean result = false;
		try {
			MarketSummaryRecord r = (MarketSummaryRecord) ((RowCell) model.getValueAt(row, 0)).getSource();
			String stock = r.getStock();
			String boardtype = r.getActionType();
			
				// A missing key or a failed cast is swallowed, and the row is rejected.
				if ( ((FilterRule) filters13.get("board")).matches(stock) &&
							((FilterRule) filters13.get("stock")).matches(boardtype)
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
			if ( ((FilterRule) filters13.get("board")).matches(stock)
				  &&
						((FilterRule) filters13.get("stock")).matches(boardtype)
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
