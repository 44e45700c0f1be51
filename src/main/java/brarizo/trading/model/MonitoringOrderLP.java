/*
 * A table row for per-security order monitoring, built either empty or from one pipe-delimited
 * feed line, and read or written by a table through 13 numbered positions. The parsing constructor
 * turns order counts into "YES (n Orders)"/"NO" text and derives lot columns from the bid and
 * offer quantities. The quantity setters keep the lots in step, but setData, setLotBid and
 * setLotOffer write each field alone.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import brarizo.feed.core.Utils;

public class MonitoringOrderLP extends SizedDataRow {
	private String secid;
	private String secname;

	protected Double qtyBid = 0.0;
	protected Double qtyOffer = 0.0;
	protected Double priceBid = 0.0;
	protected Double priceOffer = 0.0;

	private String isMatch;
	private String isCancel;
	private String isLPOrder;
	private String updateTime;
	private String updateBy;

	protected Double lotBid = 0.0;
	protected Double lotOffer = 0.0;

	/**
	 * Equals the 13 positions handled by getData and setData and the 13 headers in
	 * MonitoringOrderLPDef, and sizes the superclass row.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 13;

	public MonitoringOrderLP() {
		super(MonitoringOrderLP.CIDN_NUMBEROFFIELDS);
	}

	public MonitoringOrderLP(String stringData) {
		super(MonitoringOrderLP.CIDN_NUMBEROFFIELDS);

		// The split is on a literal pipe, and String.split drops trailing empty fields, so at
		// least 11 fields (indexes 0 to 10) must remain or an ArrayIndexOutOfBoundsException
		// follows.
		String[] temp = stringData.split("\\|");

		secid = temp[0];
		secname = temp[1];

		// Fields 2 to 5 must be integers and fields 6 to 9 numbers, or parsing throws
		// NumberFormatException and no row is built.
		int cntOpenOrder = Integer.parseInt(temp[2]);
		int cntMatchOrder = Integer.parseInt(temp[3]);
		int cntCancelOrder = Integer.parseInt(temp[4]);
		int cntRejectOrder = Integer.parseInt(temp[5]);
		priceBid = Double.parseDouble(temp[6]);
		priceOffer = Double.parseDouble(temp[7]);
		qtyBid = Double.parseDouble(temp[8]);
		qtyOffer = Double.parseDouble(temp[9]);

		// Example: a match count of 3 gives "YES (3 Orders)", while 0 or a negative count gives
		// "NO".
		isMatch = cntMatchOrder > 0 ? "YES (" + cntMatchOrder + " Orders)" : "NO";
		isCancel = cntCancelOrder > 0 ? "YES (" + cntCancelOrder + " Orders)" : "NO";
		isLPOrder = cntOpenOrder > 0 ? "YES (" + cntOpenOrder + " Orders)" : "NO";

		// The literal text "null" from the feed becomes an empty string.
		updateTime = temp[10].contentEquals("null") ? "" : temp[10];
		// Field 11 is optional, so a line with only 11 fields leaves updateBy empty.
		updateBy = temp.length >= 12 ? temp[11].contentEquals("null") ? "" : temp[11] : "";

		// Lots are worked out here and in setQtyBid/setQtyOffer, in double arithmetic. With a divisor
		// of 100, qty 250 gives 2.5. setData does not recompute them.
		lotBid = qtyBid / Utils.ONE_HUNDRED.intValue();
		lotOffer = qtyOffer / Utils.ONE_HUNDRED.intValue();
	}

	public String getSecid() {
		return secid;
	}

	public void setSecid(String secid) {
		this.secid = secid;
	}

	public String getSecname() {
		return secname;
	}

	public void setSecname(String secname) {
		this.secname = secname;
	}

	public String getIsMatch() {
		return isMatch;
	}

	public void setIsMatch(String isMatch) {
		this.isMatch = isMatch;
	}

	public String getIsCancel() {
		return isCancel;
	}

	public void setIsCancel(String isCancel) {
		this.isCancel = isCancel;
	}

	public String getIsLPOrder() {
		return isLPOrder;
	}

	public void setIsLPOrder(String isLPOrder) {
		this.isLPOrder = isLPOrder;
	}

	public Double getQtyBid() {
		return qtyBid;
	}

	public void setQtyBid(Double qtyBid) {
		this.qtyBid = qtyBid;
		// Unboxes the argument, so a null quantity throws NullPointerException after qtyBid has
		// already been set.
		lotBid = qtyBid / Utils.ONE_HUNDRED.intValue();
	}

	public Double getQtyOffer() {
		return qtyOffer;
	}

	public void setQtyOffer(Double qtyOffer) {
		this.qtyOffer = qtyOffer;
		lotOffer = qtyOffer / Utils.ONE_HUNDRED.intValue();
	}


	public Double getPriceBid() {
		return priceBid;
	}

	public void setPriceBid(Double priceBid) {
		this.priceBid = priceBid;
	}

	public Double getPriceOffer() {
		return priceOffer;
	}

	public void setPriceOffer(Double priceOffer) {
		this.priceOffer = priceOffer;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	@Override
	public Object getData(int pos) {
		// Positions are model indexes that match MonitoringOrderLPDef.dataHeader, with lots at 11
		// and 12. Any other position returns null.
		switch (pos) {
		case 0:
			return secid;
		case 1:
			return secname;
		case 2:
			return qtyBid;
		case 3:
			return priceBid;
		case 4:
			return qtyOffer;
		case 5:
			return priceOffer;
		case 6:
			return isMatch;
		case 7:
			return isCancel;
		case 8:
			return isLPOrder;
		case 9:
			return updateTime;
		case 10:
			return updateBy;
		case 11:
			return lotBid;
		case 12:
			return lotOffer;
		}
		return null;
	}

	@Override
	public void setData(Object newData, int pos) {
		// The value must have the type getData returns at that position, or the cast throws
		// ClassCastException. Unknown positions are ignored.
		switch (pos) {
		case 0:
			this.secid = (String) newData;
			break;
		case 1:
			this.secname = (String) newData;
			break;
		case 2:
			this.qtyBid = (Double) newData;
			break;
		case 3:
			this.priceBid = (Double) newData;
			break;
		case 4:
			this.qtyOffer = (Double) newData;
			break;
		case 5:
			this.priceOffer = (Double) newData;
			break;
		case 6:
			this.isMatch = (String) newData;
			break;
		case 7:
			this.isCancel = (String) newData;
			break;
		case 8:
			this.isLPOrder = (String) newData;
			break;
		case 9:
			this.updateTime = (String) newData;
			break;
		case 10:
			this.updateBy = (String) newData;
			break;
		case 11:
			this.lotBid = (Double) newData;
			break;
		case 12:
			this.lotOffer = (Double) newData;
			break;
		}
	}

	public Double getLotBid() {
		return lotBid;
	}

	public void setLotBid(Double lotBid) {
		this.lotBid = lotBid;
	}

	public Double getLotOffer() {
		return lotOffer;
	}

	public void setLotOffer(Double lotOffer) {
		this.lotOffer = lotOffer;
	}
}
