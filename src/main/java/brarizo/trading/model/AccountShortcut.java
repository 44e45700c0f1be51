/*
 * Account shortcut row with three string columns (trading id, name and shortcut key) held in
 * fields and reached by index through getData and setData. The typed getters and setters route
 * through those index methods, so both access paths read and write the same fields.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import java.io.Serializable;

public class AccountShortcut extends SizedDataRow implements Serializable {

	public static final int C_TRADINGID = 0;
	public static final int C_TRADINGNAME = 1;
	public static final int C_SHORTCUTKEY = 2;
	public static final int CIDN_NUMBEROFFIELDS = 3;
	private String tradingId;
	private String tradingName;
	private String shortcutKey;

	public AccountShortcut() {
		// Passes the column count 3, matching the three indexes handled in getData and setData.
		super(CIDN_NUMBEROFFIELDS);
	}

	

	public String getTradingID() {
		return (String) (getData(C_TRADINGID));
	}

	public void setTradingID (String v) {
		setData(v,C_TRADINGID);		
	}

	public String getTradingName() {
		return (String) (getData(C_TRADINGNAME));
	}
	public void setTradingName (String v) {
		setData(v,C_TRADINGNAME);		
	}
	public String getShortcutkey() {
		return (String) (getData(C_SHORTCUTKEY));
	}
	public void setShortcutkey (String v) {
		setData(v,C_SHORTCUTKEY);		
	}
	
	public Object getData(int idx) {
		switch (idx) {
		case C_TRADINGID:
			return this.tradingId;
		case C_TRADINGNAME:
			return this.tradingName;
		case C_SHORTCUTKEY:
			return this.shortcutKey;
		default:
			break;
		}
		// Indexes outside 0 to 2 read as null.
		return null;
	}

	public void setData(Object data, int idx) {
		switch (idx) {
		case C_TRADINGID:
			// Each case casts, so a non-String value throws ClassCastException; null is stored as
			// is.
			this.tradingId = (String) data;
			break;
		case C_TRADINGNAME:
				this.tradingName = (String) data;
			break;
		case C_SHORTCUTKEY:
			// Falls through into default, which only breaks, so the result is the same as an
			// explicit break.
			this.shortcutKey = (String) data;
		default:
			break;
		}
	}

	
	

}
