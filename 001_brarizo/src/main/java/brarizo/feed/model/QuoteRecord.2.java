package brarizo.feed.model;

import brarizo.feed.core.Utils;

/**
 * Quote row. Columns 4 to 7 become Doubles, and % is always recomputed from Chg once parsing is
 * done.
 */
public final class QuoteRecord extends FeedRecord {
	private static final long serialVersionUID = 1681132210428041847L;

	public static final int CURRENCY_INDEX = 3;

	public static final int LAST_INDEX = 4;

    public static final int PREV_INDEX = 5;

    public static final int CHG_INDEX = 6;

    public static final int PCT_INDEX = 7;

    public static final int COLUMN_COUNT = 8;
    //~ Constructors ===============================================================================

    public QuoteRecord() {
        super(COLUMN_COUNT);
    }

    public QuoteRecord(String id) {
        super(COLUMN_COUNT, id);
    }
    //~ Methods ====================================================================================

    @Override
    protected void convertType() {
        for (int i = 0; i < COLUMN_COUNT; i++) {
            switch (i) {
            case LAST_INDEX:
            case PREV_INDEX:
            case CHG_INDEX:
            case PCT_INDEX:
                // A number that does not parse becomes 0.0, so a missing change shows as zero and
                // colours as unchanged.
                vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0)), i);
                break;
            }
        }
        
        // This must run after the loop, because getChg casts to Double and would fail on the raw
        // string.
        computePercent();
    }

    // the percent column is derived from the change value
    private void computePercent() {
    	// This overwrites any % value received: a Chg of 250.0 gives 2.5. setChg does not refresh
    	// it; only convertType does.
    	setData(new Double(getChg().doubleValue()/100), PCT_INDEX);
    }
    
    public Double getLast() {
        return (Double) getData(LAST_INDEX);
    }

    public void setLast(Double d) {
        setData(d, LAST_INDEX);
    }

    public Double getPrev() {
        return (Double) getData(PREV_INDEX);
    }

    public void setPrev(Double d) {
        setData(d, PREV_INDEX);
    }

    public Double getChg() {
        return (Double) getData(CHG_INDEX);
    }

    public void setChg(Double d) {
        setData(d, CHG_INDEX);
    }

    public Double getPct() {
        return (Double) getData(PCT_INDEX);
    }

    public void setPct(Double d) {
        setData(d, PCT_INDEX);
    }
    
    public String getCurrency() {
        return (String) getData(CURRENCY_INDEX);
    }

    public void setCurrency(String d) {
        setData(d, CURRENCY_INDEX);
    }
    
}
