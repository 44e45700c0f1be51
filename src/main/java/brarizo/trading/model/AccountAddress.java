/*
 * Five-slot FeedRecord2 record for an account address line: number, item, post number and two
 * address fields, at slots 0 to 4. It offers setters only, each writing one String to its slot
 * through setData.
 */
package brarizo.trading.model;

import brarizo.feed.model.FeedRecord2;

public class AccountAddress extends FeedRecord2 {
	public static final int C_NO = 0;
	public static final int C_ITEM = 1;
	public static final int C_POSTNO = 2;
	public static final int C_ADDRESS = 3;
	public static final int C_ADDRESS1 = 4;
	public static final int CIDN_NUMBEROFFIELDS = 5;

	public AccountAddress() {
		super(5);
	}

	public AccountAddress(String c) {
		super(5, c);
	}

	public void setNo(String no) {
		setData(no, 0);
	}

	public void setItem(String item) {
		setData(item, 1);
	}

	public void setPostNo(String postno) {
		setData(postno, 2);
	}

	public void setAddress(String address) {
		setData(address, 3);
	}

	public void setAddress1(String address1) {
		setData(address1, 4);
	}
}
