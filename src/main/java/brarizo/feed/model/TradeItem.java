/*
 * Holds one trade record as nine columns in FeedRecord storage, with indexes matching
 * TradeColumns.headers: header, type and seqno, then action type, value, previous, change, percent
 * and name. convertType replaces the four numeric columns' strings with Doubles, which is what
 * lets the Double getters cast safely.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

public final class TradeItem
	extends FeedRecord {
	private static final long serialVersionUID = 7911973356856075647L;
	public static final int ACTIONTYPE = 3,
		VALUE = 4,
		PREV = 5,
		CHANGE = 6,
		PERCENT = 7,
		NAME = 8,
		EXTRA_COLUMN = 9;

	public TradeItem() {
		super(EXTRA_COLUMN);
	}

	public TradeItem(String line) {
		super(EXTRA_COLUMN, line);
	}

	@Override
	protected void convertType() {
		// VALUE, PREV, CHANGE and PERCENT share one conversion, and parseDoubleOrDefault is given
		// 0.0 as its default.
		for (int i = 0; i < EXTRA_COLUMN; i++) {
			switch (i) {
				case VALUE:
				case PREV:
				case CHANGE:
				case PERCENT:
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault( (String) vdata.elementAt(i), 0.0)), i);
				default:
					break;
			}
		}
	}

	public String getActiontype() {
		return (String) getData(ACTIONTYPE);
	}

	@Override
	public void setActiontype(String actiontype) {
		setData(actiontype, ACTIONTYPE);
	}

	public Double getValue() {
		return (Double) getData(VALUE);
	}

	public void setValue(Double value) {
		setData(value, VALUE);
	}

	public Double getPrev() {
		return (Double) getData(PREV);
	}

	public void setPrev(Double prev) {
		setData(prev, PREV);
	}

	public Double getChange() {
		return (Double) getData(CHANGE);
	}

	public void setChange(Double change) {
		setData(change, CHANGE);
	}

	public Double getPercent() {
		return (Double) getData(PERCENT);
	}

	public void setPercent(Double percent) {
		setData(percent, PERCENT);
	}

	public String getName() {
		return (String) getData(NAME);
	}

	public void setName(String name) {
		setData(name, NAME);
	}

}
