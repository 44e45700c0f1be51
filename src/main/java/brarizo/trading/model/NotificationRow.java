/*
 * A seven-field notification record whose named setters each store a string at the matching C_
 * position through the inherited setData.
 */
package brarizo.trading.model;

import brarizo.feed.model.FeedRecord2;

public class NotificationRow extends FeedRecord2{
	
	public static final int C_DESCRIPTION = 0;

	public static final int C_CLIENT = 1;

	public static final int C_BUYSELL = 2;

	public static final int C_STOCK = 3;

	public static final int C_LOT = 4;

	public static final int C_VALUE = 5;
	
	public static final int C_REASON = 6;

	/**
	 * Equals the seven positions 0 to 6 above and the seven headers in NotificationRowDef.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 7;

	public NotificationRow() {
		super(NotificationRow.CIDN_NUMBEROFFIELDS);
	}
	
	 public void setDescription(String data) {
			this.setData(data, C_DESCRIPTION);
	}

	public void setClient(String data) {
		this.setData(data, C_CLIENT);
	}

	public void setBUYSELL(String data) {
		this.setData(data, C_BUYSELL);
	}

	public void setStock(String data) {
		this.setData(data, C_STOCK);
	}

	public void setlot(String data) {
		this.setData(data, C_LOT);
	}

	/**
	 * This is an overload by name only: it stores the string at C_VALUE (position 5).
	 */
	public void setValue(String data) {
		this.setData(data, C_VALUE);
	}
	
	public void setReason(String data) {
		this.setData(data, C_REASON);
	}

}
