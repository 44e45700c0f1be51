/*
 * Column filter over order book rows with four FilterRule entries keyed "broker", "stock", "board"
 * and "investor", each built as a String rule with FilterRule.EQUALS. A row passes only when all
 * four rules match; acceptsRow reaches the record through the RowCell in column 0, while accepts
 * takes it directly. setFilterValue and setFilters notify the filter's listeners.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.feed.model.OrderBookRecord;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

public class ProfileFilter extends AbstractColumnFilter {

	private HashMap rules = new HashMap();
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public ProfileFilter(Component parent) {
		super(parent, "filter");

		rules.put(
				"broker",
				new FilterRule("broker", java.lang.String.class, null,
						FilterRule.EQUALS));
		rules.put(
				"stock",
				new FilterRule("stock", java.lang.String.class, null,
						FilterRule.EQUALS));
		rules.put(
				"board",
				new FilterRule("board", java.lang.String.class, null,
						FilterRule.EQUALS));
		rules.put(
				"investor",
				new FilterRule("investor", java.lang.String.class, null,
						FilterRule.EQUALS));

	}

	@Override
	public void setFilterValue(Object value, String key) {
		// The value is stored as given; both accept methods cast each entry to FilterRule, so a
		// value of another type makes every row fail.
		rules.put(key, value);
		notifyListeners();
	}

	@Override
	public Object getFilterValue(String key) {
		return rules.get(key);
	}

	public void setFilters(HashMap newRules) {
		if (newRules != null) {
			// A shallow copy, so later changes to the caller's map do not reach this filter; null
			// changes nothing and notifies no one.
			rules = (HashMap) newRules.clone();
			notifyListeners();
		}
	}

	public HashMap getFilters() {
		return rules;
	}

	@Override
	public int showDialog() {
		return super.showDialog();
	}

	@Override
	public boolean acceptsRow(TableModel table, int row) {
		try {
			OrderBookRecord trade = ((OrderBookRecord) ((RowCell) table
					.getValueAt(row, 0)).getSource());

			// Keys are tested against these fields: "broker" with getBoard(), "stock" with
			// getActionType(), "board" with getStock(), "investor" with getMarket().
			boolean permitted = ((FilterRule) rules.get("broker"))
					.matches(trade.getBoard())
					&& ((FilterRule) rules.get("stock")).matches(trade
							.getActionType())
					&& ((FilterRule) rules.get("board")).matches(trade
							.getStock())
					&& ((FilterRule) rules.get("investor")).matches(trade
							.getMarket());

			return permitted;
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public boolean accepts(DataRow record) {
		try {
			OrderBookRecord trade = ((OrderBookRecord) record);
			boolean permitted = ((FilterRule) rules.get("broker"))
					.matches(trade.getBoard())
					&& ((FilterRule) rules.get("stock")).matches(trade
							.getActionType())
					&& ((FilterRule) rules.get("board")).matches(trade
							.getStock())
					&& ((FilterRule) rules.get("investor")).matches(trade
							.getMarket());

			return permitted;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
