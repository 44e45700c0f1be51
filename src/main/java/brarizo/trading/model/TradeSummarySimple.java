/*
 * Holds one row of a trade summary table as ten typed fields. They are reached either through
 * getData and setData with the column constants C_NO to C_TOTAL, or through the named getters and
 * setters, and both routes touch the same fields. The constructor passes C_NUMBERFIELD, the column
 * count, to SizedDataRow. The column numbers follow the order of the titles in
 * TradeSummarySimpleDef.dataHeader, so a column index taken from there picks the matching field
 * here.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

public class TradeSummarySimple extends SizedDataRow {

	/**
	 * Primitive int, unlike the other numeric fields, so getData boxes it and a row that was never
	 * numbered reports 0 rather than null.
	 */
	private int no;
	private String accountId;
	private String accountName;
	private String boardId;
	private String buyOrSell;
	private String stock;
	private Double avgPrice;
	private Double lot;
	private Double volume;
	private Double total;
	
	
	public static final int C_NO = 0;
	public static final int C_ACCID = 1;
	public static final int C_ACCNAME = 2;
	public static final int C_BOARD = 3;
	public static final int C_BOS = 4;
	public static final int C_STOCK = 5;
	public static final int C_AVGPRICE = 6;
	public static final int C_LOT = 7;
	public static final int C_VOLUME = 8;
	public static final int C_TOTAL = 9;
	/**
	 * One past the last column index, so it equals the field count, 10.
	 */
	public static final int C_NUMBERFIELD = 10;

	public TradeSummarySimple() {
		super(C_NUMBERFIELD);
	}

	@Override
	public Object getData(int field) {
		// Any index outside 0 to 9 falls through to return null.
		switch (field) {
		case C_NO:
			return no;
		case C_ACCID:
			return this.accountId;
		case C_ACCNAME:
			return this.accountName;
		case C_BOARD:
			return this.boardId;
		case C_BOS:
			return this.buyOrSell;
		case C_STOCK:
			return this.stock;
		case C_AVGPRICE:
			return this.avgPrice;
		case C_LOT:
			return this.lot;
		case C_VOLUME:
			return this.volume;
		case C_TOTAL:
			return this.total;
		}
		return null;
	}

	@Override
	public void setData(Object value, int field) {
		// Each case casts the value to its field's type, so a value of the wrong type throws
		// ClassCastException. A null for C_NO throws NullPointerException when it is unboxed into
		// the int, and an unknown index is ignored.
		switch (field) {
		case C_NO: this.no = (Integer)value; break;
		case C_ACCID: this.accountId = (String)value; break;
		case C_ACCNAME: this.accountName = (String)value; break;
		case C_BOARD: this.boardId = (String)value; break;
		case C_BOS: this.buyOrSell = (String)value; break;
		case C_STOCK: this.stock = (String)value; break;
		case C_AVGPRICE: this.avgPrice = (Double)value; break;
		case C_LOT: this.lot = (Double)value; break;
		case C_VOLUME: this.volume = (Double)value; break;
		case C_TOTAL: this.total = (Double)value; break;
		}
	}
	
	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	
	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBoardId() {
		return boardId;
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getBuyOrSell() {
		return buyOrSell;
	}

	public void setBuyOrSell(String buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}

	public Double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(Double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public Double getVolume() {
		return volume;
	}

	public void setVolume(Double volume) {
		this.volume = volume;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getLot() {
		return lot;
	}

	public void setLot(Double lot) {
		this.lot = lot;
	}
	
	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	/**
	 * Lists only number, account id, board, side, stock and average price; the account name, lot,
	 * volume and total are left out.
	 */
	@Override
	public String toString() {
		return "TradeSummarySimple [no=" + no + ", accountId=" + accountId + ", boardId=" + boardId + ", buyOrSell="
				+ buyOrSell + ", stock=" + stock + ", avgPrice=" + avgPrice + "]";
	}
	
	
	
}
