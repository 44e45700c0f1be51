/*
 * Holds an account's trading id and name as a data row, reachable by column index through getData
 * and setData or through plain accessors. Identity rests on the trading id alone: hashCode hashes
 * it, and equals compares it with another row's id or with a plain String. toString yields the
 * name, so a list or combo showing these rows displays names.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import java.util.Objects;

public class AccountCombo extends SizedDataRow {
	public static final int C_TRADINGID = 0;
	/**
	 * Only indexes 0 and 20 are mapped; any other index reads as null and is ignored on write.
	 */
	public static final int C_NAME = 20;	
	private String tradingid = "";
	private String name = "";
	private String instrCode = "";	
	public AccountCombo() {
		// Reserves 71 slots in the parent row, though only indexes 0 and 20 map to fields here;
		// instrCode has no column index.
		super(71);
	}
	public Object getData(int i) {
		switch (i) {
		case C_TRADINGID:
			return this.tradingid;
		case C_NAME:
			return this.name;	
		}
		return null;
	}
	public void setData(Object data, int i) {
		switch (i) {
		case C_TRADINGID:
			tradingid = (String) data;
			break;
		case C_NAME:
			name = (String) data;
			break;		
		}
	}
	
	public String getTradingid() {
		return tradingid;
	}
	public void setTradingid(String tradingid) {
		this.tradingid = tradingid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	@Override
	public String toString(){
		return name;
	}
	public String getInstrCode() {
		return instrCode;
	}
	public void setInstrCode(String instrCode) {
		this.instrCode = instrCode;
	}
	@Override
	public int hashCode() {
		return Objects.hash(this.tradingid); 
	}
	@Override
	public boolean equals(Object obj) {
		try {
			// A String argument is compared by content with the trading id, so a row whose id is
			// "A1" equals "A1".
			if (obj instanceof String) {
				
				return tradingid.contentEquals(obj.toString());
			}
			else {
				AccountCombo o = (AccountCombo) obj;
				return Objects.equals(this.tradingid, o.tradingid); 
			}
			}catch (Exception e) {
			}
		// A null argument or one of another type makes the cast or the field read throw, and the
		// empty catch leads here, so the result is false.
		return false;
	}
}
