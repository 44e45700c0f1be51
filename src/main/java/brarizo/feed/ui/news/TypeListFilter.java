/*
 * Filters rows for a news tab: a message passes when the "date" rule matches its date and its type
 * equals, ignoring case, one of the '|'-separated values in the "type" rule. The rules live in a
 * HashMap keyed "date" and "type", both created with null values. setFilterValue and setFilters
 * replace them and notify listeners. acceptsRow reads the message from column 0 of a table model,
 * accepts gets it directly, and both apply the same test.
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

public class TypeListFilter extends AbstractColumnFilter {
	private HashMap rules = new HashMap();
	private Logger logger;

	public TypeListFilter(Component parent) {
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

	/**
	 * Stores a shallow copy of the given map, and a null map is ignored. A map without "date" or
	 * "type" makes every row fail, since the lookup then throws and is caught.
	 */
	public void setFilters(HashMap newRules) {
		if (newRules != null) {
			this.rules = ((HashMap) newRules.clone());
			notifyListeners();
		}
	}

	/**
	 * Returns the live map, so changes to it apply without notifying listeners.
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

		try {
			RowCell v = (RowCell) model.getValueAt(row, 0);
			NewsMessage msg = (NewsMessage) v.getSource();

			// the type value may hold several types separated by '|'
			String types[] = ((String) ((FilterRule) rules.get("type")).getValue()).split("\\|");

			if (types.length > 0) {
				if (((FilterRule) rules.get("date")).matches(msg.getDate())) {
					for (String type : types) {
						// A message with no type leaves the loop and is rejected.
						if (msg.getType() == null) {
							break;
						}

						// For example, the type value "IQP|R" splits into "IQP" and "R", so a
						// message of type "r" matches the second and is accepted.
						if (type.toLowerCase().equals(msg.getType().toLowerCase())) {
							logger.info("getType false " + msg.getType() + " " + msg.getId() + " " + msg.getDate());

							return true;
						}
					}
					logger.info("getType true " + msg.getType() + " " + msg.getId());

				} else {
					return result;
				}

			} else {
				result = ((FilterRule) rules.get("date")).matches(msg.getDate())
						&& !((FilterRule) rules.get("type")).matches(msg.getType());
			}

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
			// Applies the same test as acceptsRow. A null type value makes split throw, so the row
			// is rejected.
			String types[] = ((String) ((FilterRule) rules.get("type")).getValue()).split("\\|");

			if (types.length > 0) {
				if (((FilterRule) rules.get("date")).matches(msg.getDate())) {
					for (String type : types) {
						if (msg.getType() == null)
							break;

						if (type.toLowerCase().equals(msg.getType().toLowerCase())) {
							logger.info("getType false " + msg.getType() + " " + msg.getId() + " " + msg.getDate());

							return true;

						}
					}
					logger.info("getType true " + msg.getType() + " " + msg.getId());

				} else {
					return result;
				}

			} else {
				result = ((FilterRule) rules.get("date")).matches(msg.getDate())
						&& !((FilterRule) rules.get("type")).matches(msg.getType());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
