/*
 * Holds one row of the portfolio-return table as seven boxed fields that the table reads and
 * writes by column index through getData and setData, with named getters and setters for direct
 * access. Index order is no, date, asset, cash, withdrawal, profit, yield, matching
 * PortfolioReturnDef.dataHeader position by position.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

public class PortfolioReturn extends SizedDataRow {
	private Integer no;
	private String date;
	private Double asset;
	private Double cash;
	private Double withdrawal;
	private Double profit;
	private Double yield;

	public PortfolioReturn() {
		// CIDN_ROW_SIZE is a static field set when the class loads, so it already holds 7 here
		// even though it is declared further down.
		super(CIDN_ROW_SIZE);
	}

	/**
	 * One slot per field and per PortfolioReturnDef.dataHeader entry; it also sizes the header
	 * Vector built there.
	 */
	public static int CIDN_ROW_SIZE = 7;

	@Override
	public Object getData(int index) {
		// Indexes outside 0..6 fall to default and return null rather than throwing.
		switch (index) {
			case 0:
				return no;
			case 1:
				return date;
			case 2:
				return asset;
			case 3:
				return cash;
			case 4:
				return withdrawal;
			case 5:
				return profit;
			case 6:
				return yield;
			default:
				return null;
		}
	}

	@Override
	public void setData(Object obj, int index) {
		// The value must already have the field's type (Integer at 0, String at 1, Double at 2 to
		// 6) or the cast throws ClassCastException; null clears the field, and indexes outside
		// 0..6 are ignored.
		switch (index) {
			case 0:
				no = (Integer) obj;
				break;
			case 1:
				date = (String) obj;
				break;
			case 2:
				asset = (Double) obj;
				break;
			case 3:
				cash = (Double) obj;
				break;
			case 4:
				withdrawal = (Double) obj;
				break;
			case 5:
				profit = (Double) obj;
				break;
			case 6:
				yield = (Double) obj;
				break;

		}

	}

	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Double getAsset() {
		return asset;
	}

	public void setAsset(Double asset) {
		this.asset = asset;
	}

	public Double getCash() {
		return cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public Double getWithdrawal() {
		return withdrawal;
	}

	public void setWithdrawal(Double withdrawal) {
		this.withdrawal = withdrawal;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Double getYield() {
		return yield;
	}

	public void setYield(Double yield) {
		this.yield = yield;
	}

}
