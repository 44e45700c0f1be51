/*
 * Filters rows for the Research tab: a message passes only when both the "date" and the "type"
 * FilterRule match its date and type. The rules sit in a HashMap that starts with null-valued
 * "date" and "type" entries. setFilterValue and setFilters swap them and notify listeners.
 * acceptsRow reads the message from column 0 of a table model, accepts casts the row directly, and
 * both apply the same test.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.feed.model.NewsMessage;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateTypeFilter extends AbstractColumnFilter {

	private HashMap rules = new HashMap();
	private Logger logger;

	public DateTypeFilter(Component parent) {
		super(parent, "filter");
		logger = LoggerFactory.getLogger(getClass());
		rules.put("date", new FilterRule("date", String.class, null, FilterRule.EQUALS));
		rules.put("type", new FilterRule("type", String.class, null, FilterRule.EQUALS));

	}

	@Override
	public void setFilterValue(Object value, String key) {
		this.rules.put(key, value);
		notifyListeners();
	}

	@Override
	public Object getFilterValue(String key) {
		return this.rules.get(key);
	}

	public void setFilters(HashMap newRules) {
		if (newRules != null) {
			// Stores a shallow copy of the new map; a null map leaves the current rules in place.
			this.rules = ((HashMap) newRules.clone());
			notifyListeners();
		}
	}

	/**
	 * Returns the live map, so edits to it take effect without notifying listeners.
	 */
	public HashMap getFilters() {
		return this.rules;
	}

	@Override
	public int showDialog() {
		return super.showDialog();
	}

	@Override
	public boolean acceptsRow(TableModel model, int row) {
		boolean result = false;
		logger.info("filter runnn");
		try {
			RowCell v = (RowCell) model.getValueAt(row, 0);
			NewsMessage msg = (NewsMessage) v.getSource();

			logger.info("filter " + msg.getType() + " " + (FilterRule) rules.get("type"));

			// Any exception, such as a missing rule or a row of another type, is printed and the
			// row is rejected.
			result = ((FilterRule) this.rules.get("date")).matches(msg.getDate())
					&& ((FilterRule) this.rules.get("type")).matches(msg.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	public boolean accepts(DataRow row) {
		boolean result = false;
		try {
			NewsMessage msg = (NewsMessage) row;

			logger.info("filter " + msg.getType() + " " + (FilterRule) rules.get("type"));

			result = ((FilterRule) this.rules.get("date")).matches(msg.getDate())
					&& ((FilterRule) this.rules.get("type")).matches(msg.getType());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
