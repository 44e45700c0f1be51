/*
 * Filter that decides, for each StockSummary row, whether it is shown in the quote summary table.
 * It keeps FilterRules keyed "stock", "board" and "freq" in a map, plus an index-group string.
 * acceptsRow needs all three rules and the index group to match, while accepts skips the "freq"
 * rule. Any exception rejects the row. Each setter ends with notifyListeners.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.model.StockSummary;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.FavoriteGroup;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableModel;

public class StockSummaryFilterModel extends AbstractColumnFilter {
	
	private HashMap rules = new HashMap();
	/**
	 * Empty by default, which accepts every stock. StockSelectListener sets it from the combo
	 * through setIndexGroup.
	 */
	private String indexGroup = "";
	/**
	 * Last favourite group passed to setStockSelection. The filtering itself works through the
	 * "stock" rule's value.
	 */
	private FavoriteGroup stockSelection;

	public StockSummaryFilterModel(Component parent) {
		super(parent, "filter");
		
		// The "stock" rule uses CONTAINS against a Vector of codes and starts with no value.
		// "board" starts at "RG" with EQUALS. "freq" uses GREATER and gets its 0.0 value from
		// QuoteSummaryPanel.
		rules.put("stock", new FilterRule("stock", Vector.class, null, FilterRule.CONTAINS));
		rules.put("board", new FilterRule("board", String.class, new String("RG"), FilterRule.EQUALS));
		rules.put("freq", new FilterRule("freq", Double.class, null, FilterRule.GREATER));
	}
	
	@Override
	public void setFilterValue(Object rule, String key) {
		rules.put(key, rule);
		notifyListeners();
	}

	@Override
	public Object getFilterValue(String prefKey) {
		return rules.get(prefKey);
	}
	
	public void setFilters(HashMap newFilters) {
		if(newFilters!=null) {
			// The clone is shallow, so the caller's map can be reused, but the FilterRule objects
			// are shared with it.
			rules = (HashMap)newFilters.clone();
			this.notifyListeners();
		}
	}
	
	public HashMap getFilters() {
		// Returns the live map; puts on it change filtering without notifying listeners.
		return rules;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean acceptsRow(TableModel dataModel, int rowIndex) {
		try {
			StockSummary row = ((StockSummary)((RowCell)dataModel.getValueAt(rowIndex, 0)).getSource());
			// The "freq" rule is compared with the bid price. Because && short-circuits,
			// matchesIndexGroup runs only after all three rules have passed.
			boolean acceptable =
			((FilterRule)rules.get("board")).matches(row.getBoard()) &&
			((FilterRule)rules.get("stock")).matches(row.getCode()) &&
			((FilterRule)rules.get("freq")).matches(row.getBidPrice()) &&
			matchesIndexGroup(row.getCode());
			return acceptable;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * An empty or "ALL" group accepts every stock; LQ45 and SL are checked by tag,
	 * any other group by sector.
	 */
	public boolean matchesIndexGroup(String stock) {
		if(indexGroup.isEmpty()) return true;
		// The comparison is case-sensitive: "ALL" and "All" pass everything, but "all" falls
		// through to the sector lookup.
		if(indexGroup.equals("ALL") || indexGroup.equals("All")) return true;
		
		if(indexGroup.equals("LQ45"))
			return StockInfoRenderer.hasTag("LQ45", stock);
		else if(indexGroup.equals("SL"))
			return StockInfoRenderer.hasTag("SL", stock);
		else if(indexGroup.isEmpty())
			return false;
		else 
			return StockInfoRenderer.hasSector(stock, indexGroup);
	}

	/**
	 * The value is stored as given, so the exact text taken from the combo's row decides which
	 * branch of matchesIndexGroup applies.
	 */
	public void setIndexGroup(String indexName) {
		indexGroup  = indexName ;
		this.notifyListeners();
	}

	@Override
	public boolean accepts(DataRow row) {
		try {
				// This path has no "freq" test, so the bid price never affects it. A row that is
				// not a StockSummary throws ClassCastException and is rejected.
				StockSummary stock = (StockSummary) row;
				boolean acceptable =
				((FilterRule)rules.get("board")).matches(stock.getBoard()) &&
				((FilterRule)rules.get("stock")).matches(stock.getCode()) &&
				matchesIndexGroup(stock.getCode());
				return acceptable;
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * A null group sets the "stock" rule to an empty Vector instead of null; otherwise the rule
	 * takes the group's stocks. The rule is changed in place, so the notifyListeners call at the
	 * end is what reports the change.
	 */
	public void setStockSelection(FavoriteGroup item) {
		if(item!=null) {
			FilterRule fr = (FilterRule)getFilterValue("stock");
			fr.setValue(item.getStocks());
		} else {
			FilterRule fr = (FilterRule)getFilterValue("stock");
			fr.setValue(new Vector());
		}
		this.stockSelection  = item;
		this.notifyListeners();
	}
}
