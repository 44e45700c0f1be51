/*
 * Stores one offering as a FeedRecord of 17 indexed slots in the inherited vdata vector, built
 * empty or from a text line. Typed getters and setters read and write single slots through getData
 * and setData by the index constants. convertType walks every slot and replaces the three share
 * fields' text with Double values, so the Double getters depend on that conversion having already
 * run.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

/**
 * Offering record. Field indices match OfferingColumns.headers, and EXTRA_COLUMN is the total
 * field count.
 */
public final class OfferingRecord
	extends FeedRecord {
	private static final long serialVersionUID = 5417016306669964378L;

	/**
	 * Indices begin at 3, leaving slots 0 to 2 without a constant here; EXTRA_COLUMN, one past the
	 * last index, both sizes the record and bounds the convertType loop.
	 */
	public static final int COMP = 3,
		BUSINESS = 4,
		NOMINAL_SHARE = 5,
		TOTAL_SHARE = 6,
		PERCENT_SHARE = 7,
		EFF_DATE = 8,
		OFFER_DATE = 9,
		OFFER_END = 10,
		ALLOTMENT = 11,
		RECORD_DATE = 12,
		LISTING_DATE = 13,
		UNDER_WRITER = 14,
		NOM_SHARE = 15,
		VAL_SHARE = 16,
		EXTRA_COLUMN = 17;

	public OfferingRecord() {
		super(EXTRA_COLUMN);
	}

	public OfferingRecord(String line) {
		super(EXTRA_COLUMN, line);
	}

	@Override
	protected void convertType() {
		// Only nominal, total and percent share become Double, with 0.0 for text that does not
		// parse. Dates, underwriter, NOM_SHARE and VAL_SHARE stay strings.
		for (int i = 0; i < EXTRA_COLUMN; i++) {
			// The three share cases share one conversion; any other index reaches default and its
			// slot is left unchanged.
			switch (i) {
				case NOMINAL_SHARE:
				case TOTAL_SHARE:
				case PERCENT_SHARE:
					// The slot must still hold a String for this cast, so a slot already turned
					// into a Double would throw. For example, "1500" becomes 1500.0.
					vdata.setElementAt(new Double(Utils.parseDoubleOrDefault( (String) vdata.elementAt(i), 0.0)), i);
				default:
					break;
			}
		}
	}

	public String getEffDate() {
		// Each getter casts the slot to its declared type, so a slot holding another type throws
		// ClassCastException.
		return (String) getData(EFF_DATE);
	}

	public void setEffDate(String effDate) {
		setData(effDate, EFF_DATE);
	}

	public String getOfferDate() {
		return (String) getData(OFFER_DATE);
	}

	public void setOfferDate(String value) {
		setData(value, OFFER_DATE);
	}

	public String getOfferEnd() {
		return (String) getData(OFFER_END);
	}

	public void setOfferEnd(String value) {
		setData(value, OFFER_END);
	}

	public String getAllotment() {
		return (String) getData(ALLOTMENT);
	}

	public void setAllotment(String value) {
		setData(value, ALLOTMENT);
	}

	public String getRecordDate() {
		return (String) getData(RECORD_DATE);
	}

	public void setRecordDate(String value) {
		setData(value, RECORD_DATE);
	}

	public String getListingDate() {
		return (String) getData(LISTING_DATE);
	}

	public void setListingDate(String value) {
		setData(value, LISTING_DATE);
	}

	public String getComp() {
		return (String) getData(COMP);
	}

	public void setComp(String value) {
		setData(value, COMP);
	}

	public String getBusiness() {
		return (String) getData(BUSINESS);
	}

	public void setBusiness(String value) {
		setData(value, BUSINESS);
	}

	/**
	 * This cast holds only after convertType has replaced the text with a Double.
	 */
	public Double getNominalShare() {
		return (Double) getData(NOMINAL_SHARE);
	}

	public void setNominalShare(Double nominal) {
		// Takes a Double so the slot keeps the type that getNominalShare casts to.
		setData(nominal, NOMINAL_SHARE);
	}

	public Double getTotalShare() {
		return (Double) getData(TOTAL_SHARE);
	}

	public void setTotalShare(Double value) {
		setData(value, TOTAL_SHARE);
	}

	public Double getPercentShare() {
		return (Double) getData(PERCENT_SHARE);
	}

	public void setPercentShare(Double percent) {
		setData(percent, PERCENT_SHARE);
	}

	public String getUnderWriter() {
		return (String) getData(UNDER_WRITER);
	}

	public void setUnderWriter(String value) {
		setData(value, UNDER_WRITER);
	}

	/**
	 * Returned as String, unlike NOMINAL_SHARE, because convertType leaves this field as read.
	 */
	public String getNomShare() {
		return (String) getData(NOM_SHARE);
	}

	public void setNomShare(String value) {
		setData(value, NOM_SHARE);
	}

	public String getValShare() {
		return (String) getData(VAL_SHARE);
	}

	public void setValShare(String value) {
		setData(value, VAL_SHARE);
	}

}
