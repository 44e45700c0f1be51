/*
 * Phone-record row with four columns (number, item, telephone, fax) stored through the parent feed
 * record; only the number column has a typed setter, and the others are set by index.
 */
package brarizo.trading.model;

import brarizo.feed.model.FeedRecord2;

public class AccountPhone extends FeedRecord2 {

	public static final int C_NO = 0;
	public static final int C_ITEM = 1;
	public static final int C_TELNO = 2;
	public static final int C_FAXNO = 3;
	public static final int CIDN_NUMBEROFFIELDS = 4;
	
	public AccountPhone() {
		super(CIDN_NUMBEROFFIELDS);
	}
	
	public AccountPhone(final String id) {
		super(CIDN_NUMBEROFFIELDS, id);
	}	
	
	public void setNo(String v) {
		setData(v, C_NO);		
	}
	
	

}
