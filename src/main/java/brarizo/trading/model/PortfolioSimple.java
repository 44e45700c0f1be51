/*
 * Represents one holding row of the portfolio table, built from a positional array of strings. The
 * constructor copies the text fields, parses the numeric ones with 0.0 as the fallback, derives
 * lots from volume, and then calls calculate to fill in the profit/loss value and percent. getData
 * exposes fifteen columns through the C_ constants, which match PortfolioSimpleDef.dataHeader by
 * position. setData has no effect, so only the named setters change fields.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import brarizo.trading.core.TradeUtils;

public class PortfolioSimple extends DataRow {
	/**
	 * These indexes must stay aligned with PortfolioSimpleDef.dataHeader and with its width,
	 * order, sort and hide arrays, which address columns by the same numbers.
	 */
	public static final int C_TRADINGID = 0;
	public static final int C_ACCID = 1;
	public static final int C_ACCNAME = 2;
	public static final int C_INVTYPE = 3;
	public static final int C_CURRVOLUME = 4;
	public static final int C_CURRLOT = 5;
	public static final int C_AVAILABLEVOLUME = 6;
	public static final int C_MARKETPRICE = 7;
	public static final int C_STOCKVALUE = 8;
	public static final int C_AVGPRICE = 9;
	public static final int C_PLPERCENT = 10;
	public static final int C_PLVALUE = 11;
	public static final int C_SECID = 12;
	public static final int C_PREV = 13;
	public static final int C_ACCTYPE = 14;

	/**
	 * Count of the C_ constants 0..14; returned by getColumnCount and used to size the header
	 * Vector.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 15;

	private String tradingId = "";
	private String accName = "";
	private String custId = "";
	private String invType = "";
	private Double currVolume = 0.0;
	private Double availableVolume = 0.0;
	private Double marketPrice = 0.0;
	private Double stockValue = 0.0;
	private Double avgPrice = 0.0;
	private Double plPercent = 0.0;
	private Double plValue = 0.0;
	private String secid = "";

	/**
	 * totalQty drives calculate; the constructor sets it from currVolume, and only setTotalQty456
	 * changes it afterwards.
	 */
	private Double totalQty = 0.0;
	private Double currLot = 0.0;
	private Double prev = 0.0;
	private String acctype = "";

	/**
	 * Needs at least 12 entries, or ArrayIndexOutOfBoundsException is thrown. Entry 2 fills both
	 * tradingId and custId, and entries 4 to 11 go through TradeUtils.parseNumberOrDefault with
	 * 0.0 as the fallback.
	 */
	public PortfolioSimple(final String[] fields) {
		accName = fields[0];
		invType = fields[1];
		tradingId = fields[2];
		custId = fields[2];
		secid = fields[3];
		availableVolume = TradeUtils.parseNumberOrDefault(fields[4], 0.0);
		currVolume = TradeUtils.parseNumberOrDefault(fields[5], 0.0);
		// Lots are volume divided by 100 and rounded down, so 250 gives 2.0 and 99 gives 0.0; zero
		// or negative volume gives 0.
		currLot = currVolume > 0 ? Math.floor(currVolume / 100) : 0;
		marketPrice = TradeUtils.parseNumberOrDefault(fields[6], 0.0);
		stockValue = TradeUtils.parseNumberOrDefault(fields[7], 0.0);
		avgPrice = TradeUtils.parseNumberOrDefault(fields[8], 0.0);

		Double aa = TradeUtils.parseNumberOrDefault(fields[9], 0.0);
		Double ab = TradeUtils.parseNumberOrDefault(fields[10], 0.0);
		Double ac = TradeUtils.parseNumberOrDefault(fields[11], 0.0);

		Double ab1 = ab - ac;
		// Must be set before calculate runs below, because calculate reads totalQty.
		totalQty = currVolume;
		prev = 0.0;
		acctype = "";
		calculate();
	}

	/**
	 * Derives plValue and plPercent from totalQty, marketPrice and stockValue. The setters do not
	 * call it, so call it again after changing any input. Example: 200 units at 55.0 with
	 * stockValue 10000 gives plValue 1000 and plPercent 10.0.
	 */
	public void calculate() {
		Double ma = totalQty * marketPrice;
		// Zero or negative quantity leaves both results at 0; a non-positive stockValue keeps
		// plPercent at 0 instead of dividing by it.
		if (totalQty > 0) {
			plValue = ma - stockValue;
			if (stockValue > 0)
				plPercent = plValue * 100 / stockValue;
			else
				plPercent = 0.0;
		} else {
			plValue = 0.0;
			plPercent = 0.0;
		}
	}

	@Override
	public Object getData(int index) {
		// C_CURRLOT is 5, so lots come right after volume in column order; an unknown index falls
		// through to null.
		switch (index) {
		case C_TRADINGID:
			return tradingId;
		case C_ACCID:
			return custId;
		case C_ACCNAME:
			return accName;
		case C_INVTYPE:
			return invType;
		case C_CURRVOLUME:
			return currVolume;
		case C_AVAILABLEVOLUME:
			return availableVolume;
		case C_MARKETPRICE:
			return marketPrice;
		case C_STOCKVALUE:
			return stockValue;
		case C_AVGPRICE:
			return avgPrice;
		case C_PLPERCENT:
			return plPercent;
		case C_PLVALUE:
			return plValue;
		case C_SECID:
			return secid;
		case C_CURRLOT:
			return currLot;
		case C_PREV:
			return prev;
		case C_ACCTYPE:
			return acctype;
		}
		return null;
	}

	@Override
	public void setData(Object obj, int index) {

	}

	@Override
	public int getColumnCount() {
		return CIDN_NUMBEROFFIELDS;
	}

	public String getTradingId() {
		return tradingId;
	}

	public void setTradingId(String tradingId) {
		this.tradingId = tradingId;
	}

	public String getAccName() {
		return accName;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public String getInvType() {
		return invType;
	}

	public void setInvType(String invType) {
		this.invType = invType;
	}

	public Double getCurrVolume() {
		return currVolume;
	}

	public void setCurrVolume(Double currVolume) {
		this.currVolume = currVolume;
	}

	public Double getAvailableVolume() {
		return availableVolume;
	}

	public void setAvailableVolume(Double availableVolume) {
		this.availableVolume = availableVolume;
	}

	public Double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public Double getStockValue() {
		return stockValue;
	}

	public void setStockValue(Double stockValue) {
		this.stockValue = stockValue;
	}

	public Double getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(Double avgPrice) {
		this.avgPrice = avgPrice;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public Double getPlPercent() {
		return plPercent;
	}

	public void setPlPercent(Double plPercent) {
		this.plPercent = plPercent;
	}

	public Double getPlValue() {
		return plValue;
	}

	public void setPlValue(Double plValue) {
		this.plValue = plValue;
	}

	public String getSecid() {
		return secid;
	}

	public void setSecid(String secid) {
		this.secid = secid;
	}

	public Double getTotalQty() {
		return totalQty;
	}

	public void setTotalQty456(Double totalQty) {
		this.totalQty = totalQty;
	}

	public Double getCurrLot() {
		return currLot;
	}

	public void setCurrLot(Double currLot) {
		this.currLot = currLot;
	}

	public Double getPrev() {
		return prev;
	}

	public void setPrev(Double prev) {
		this.prev = prev;
	}

	public String getAcctype() {
		return acctype;
	}

	public void setAcctype(String acctype) {
		this.acctype = acctype;
	}
}
