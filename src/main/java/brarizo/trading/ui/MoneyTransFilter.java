/*
 * Filters money transfer rows by account and status, both for table views and for data rows. Rules
 * are kept by key, and setFilterValue updates one rule and notifies listeners. A table row is
 * checked by taking the transfer from its first column, while a data row is used directly. Any
 * exception during a check lets the row through.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.ui.AbstractColumnFilter;
import com.brarizo.ux.ui.FilterRule;

import brarizo.trading.model.MoneyTransRow;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoneyTransFilter extends AbstractColumnFilter
{
	/**
	 * Holds the keys account, status and by, each mapped to its FilterRule.
	 */
	private HashMap filters;
	private Logger log;

	public MoneyTransFilter(final Component component) {
		super(component, "Filter WD");
		this.filters = new HashMap();
		this.log = LoggerFactory.getLogger((Class)this.getClass());
		this.filters.put("account", new FilterRule("account", String.class, new String(""), FilterRule.EQUALS));
		this.filters.put("status", new FilterRule("status", Vector.class, null, FilterRule.CONTAINS));
		this.filters.put("by", new FilterRule("by", String.class, new String(""), FilterRule.EQUALS));
	}

	@Override
	public boolean acceptsRow(final TableModel tableModel, final int row) {
		boolean accepted = false;
		try {
			// The first column holds a cell whose source is the whole transfer row; here the
			// account is read from data index 30.
			final MoneyTransRow moneyTransRow = (MoneyTransRow)((RowCell)tableModel.getValueAt(row, 0)).getSource();
			if (this.checkAccount(moneyTransRow.getData(30).toString()) && this.checkStatus(moneyTransRow)) {
				accepted = true;
			}
			return accepted;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the row is shown rather than hidden.
			return true;
		}
	}

	private boolean checkAccount(final String account) {
		final Object value = ((FilterRule)this.filters.get("account")).getValue();
		// A null value, or one containing "all" in any case, accepts every account; otherwise the
		// match is exact, so the initial empty value admits only rows with an empty account.
		return value == null || value.toString().toLowerCase().contains("all") || value.toString().contentEquals(account);
	}

	private boolean checkBy(String userType, String accountType, final String code) {
		final Object value = ((FilterRule)this.filters.get("by")).getValue();
		if (value == null) {
			return true;
		}
		if (value.toString().isEmpty()) {
			return true;
		}
		if (value.toString().toLowerCase().contains("all")) {
			return true;
		}
		if (userType == null) {
			userType = "";
		}
		if (accountType == null) {
			accountType = "";
		}
		if (value.toString().contentEquals("1")) {
			return userType.contentEquals("CUSTOMER") && accountType.contentEquals("RG") && code.contentEquals("2");
		}
		if (value.toString().contentEquals("2") && (accountType.contentEquals("MR") || value.toString().contentEquals("SALES"))) {
			return true;
		}
		return false;
	}

	private boolean checkStatus(final MoneyTransRow moneyTransRow) {
		final Object value = ((FilterRule)this.filters.get("status")).getValue();
		// A null or empty status accepts the row; otherwise the contains rule tests data index 13,
		// and each tested value is logged.
		if (value == null) {
			return true;
		}
		if (value.toString().contentEquals("")) {
			return true;
		}
		this.log.info("filterStatus:" + moneyTransRow.getData(13).toString());
		return ((FilterRule)this.filters.get("status")).matches(moneyTransRow.getData(13).toString());
	}

	@Override
	public void setFilterValue(final Object value, final String key) {
		((FilterRule)this.filters.get(key)).setValue(value);
		// The key must be account, status or by; an unknown key finds no rule and throws before
		// listeners are notified.
		this.notifyListeners();
	}

	@Override
	public Object getFilterValue(final String key) {
		// Returns the rule object itself rather than its value, so callers can change it in place.
		return this.filters.get(key);
	}

	@Override
	public boolean accepts(final DataRow row) {
		try {
			final MoneyTransRow moneyTransRow = (MoneyTransRow)row;
			// Here the account is read from data index 31, and a failed cast or lookup accepts the
			// row.
			return this.checkAccount(moneyTransRow.getData(31).toString()) && this.checkStatus(moneyTransRow);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return true;
		}
	}
}
