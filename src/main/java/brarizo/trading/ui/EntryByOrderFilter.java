/*
 * Narrows what OrderFilter accepts. Both the table-row path and the DataRow path take the parent's
 * verdict, then require hasTrade, a match against the "entryby" rule value, and a volume above
 * zero, in that order and short-circuited. The constructor adds a "tradeno" EQUALS rule with no
 * value, and matchesTakerFilter is replaced by a version keyed on codes "1" and "2".
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.Order;

import java.awt.Component;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restricts transactions depending on entry party; only orders with a trade,
 * a matching entry party and a positive volume are accepted.
 */
public class EntryByOrderFilter extends OrderFilter {
	private Logger logger = LoggerFactory.getLogger(super.getClass());

	private boolean active = true;

	public EntryByOrderFilter(Component source) {
		super(source);
		filterRules.put("tradeno", new FilterRule("tradeno", String.class,
				null, FilterRule.EQUALS));
	}

	@Override
	public boolean acceptsRow(TableModel model, int rowNo) {
		// Column 0 must hold a RowCell whose source is the Order; the cast runs before the parent
		// check, so any other cell content throws.
		Order t = (Order) ((RowCell) model.getValueAt(rowNo, 0)).getSource();
		boolean retval = super.acceptsRow(model, rowNo);
		// trade filter
		retval = retval && hasTrade(t);
		// entry by filter
		retval = retval
				&& matchesEntryBy(t, ((FilterRule) this.filterRules.get("entryby"))
						.getValue());
		retval = retval && (t.getVolume() > 0);
		return retval;
	}

	@Override
	boolean matchesTakerFilter(final String filterValue,
			final String entryBy, Order t) {
		boolean rc = true;
		try {
			// Code "2" rejects only when entryBy made every action: entry "U1", amend "", withdraw
			// "U1" with entryBy "U1" gives false, while amend "U2" gives true. Code "1" accepts if
			// any of the three equals entryBy; any other code, or an exception such as a null
			// field, leaves true.
			if (filterValue.contentEquals("2")) {
				// if entry, value oposite to taker, reject
				rc = !((t.getEntryBy().equals(entryBy))
						&& ((t.getAmendBy().equals("")) || (t.getAmendBy()
								.equals(entryBy))) && ((t.getWithdrawBy()
						.equals("")) || (t.getWithdrawBy().equals(entryBy))));
			} else if (filterValue.contentEquals("1")) {
				rc = (t.getEntryBy().equals(entryBy))
						|| (t.getAmendBy().equals(entryBy))
						|| (t.getWithdrawBy().equals(entryBy));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rc;
	}

	@Override
	public boolean accepts(DataRow anObject) {
		Order t = (Order) anObject;
		boolean retval = super.accepts(anObject);
		// trade filter
		retval = retval && hasTrade(t);
		// entry by filter
		retval = retval
				&& matchesEntryBy(t, ((FilterRule) this.filterRules.get("entryby"))
						.getValue());
		retval = retval && (t.getVolume() > 0);
		return retval;
	}

	private Object mapBos(String bosValue) {
		if ((bosValue.contentEquals("1")) || (bosValue.contentEquals("M")))
			return "1";
		return bosValue;
	}
}
