/*
 * Two-field FeedRecord2 record with an account type id in slot 0 and its name in slot 1. The
 * getters cast to String, and convertType leaves stored values untouched.
 */
package brarizo.trading.model;

import brarizo.feed.model.FeedRecord2;

public final class AccType extends FeedRecord2 {
	private static final long serialVersionUID = 309177931626178221L;
	public static final int C_ID = 0;
	public static final int C_NAME = 1;
	public static final int CIDN_NUMBEROFFIELDS = 2;

	public AccType() {
		super(2);
	}

	public AccType(String c) {
		super(2, c);
	}

	@Override
	protected void convertType() {
	}

	public String getId() {
		return ((String) getData(0));
	}

	public void setId(String c) {
		setData(c, 0);
	}

	public String getName() {
		return ((String) getData(1));
	}

	public void setName(String c) {
		setData(c, 1);
	}
}
