package brarizo.feed.model;

import brarizo.feed.core.Utils;

/**
 * Quote row with FIELD_COUNT (8) slots addressed by the constants below. The pushed form is
 * header, type, seqno, Currency, Last, Prev, Chg, %: after convertType Last to % hold Double and %
 * is always recomputed from Chg.
 */
public final class QuoteRecord extends FeedRecord
{
    private static final long serialVersionUID = 7891111031929287100L;

    /** Index constant for Stock. */
    public static final int STOCK = 0;

    /** Index constant for Date. */
    public static final int DATE = 1;

    /** Index constant for Time. */
    public static final int TIME = 2;

    /** Index constant for HighPrice. */
    public static final int HIGH_PRICE = 3;

    /** Index constant for LowPrice. */
    public static final int LOW_PRICE = 4;

    /** Index constant for CurrentPrice. */
    public static final int CURRENT_PRICE = 5;

    /** Index constant for OpenPrice. */
    public static final int OPEN_PRICE = 6;

    /** Index constant for Volume. */
    public static final int VOLUME = 7;

    /** Field Count constant. */
    public static final int FIELD_COUNT = 8;

    /** Slots of a pushed currency quote: header, type and seqno come first. */
    public static final int CURRENCY_INDEX = 3;

    public static final int LAST_INDEX = 4;

    public static final int PREV_INDEX = 5;

    public static final int CHG_INDEX = 6;

    public static final int PCT_INDEX = 7;

    public static final int COLUMN_COUNT = 8;

    /**
     * Pipe-joined fields in index order, e.g. "ABC|d|t|1.5|1.2|1.4|1.3|1000.0". The slots print as
     * they stand, so a currency row (text in slot 3) prints too.
     */
    @Override
    public String toString()
    {
        StringBuffer theStr = new StringBuffer();
        theStr.append(this.getStock()).append("|");
        theStr.append(this.getDate()).append("|");
        theStr.append(this.getTime()).append("|");
        theStr.append(getData(HIGH_PRICE)).append("|");
        theStr.append(getData(LOW_PRICE)).append("|");
        theStr.append(getData(CURRENT_PRICE)).append("|");
        theStr.append(getData(OPEN_PRICE)).append("|");
        theStr.append(getData(VOLUME));
        return theStr.toString();
    }

    public QuoteRecord()
    {
        super(FIELD_COUNT);
    }

    public QuoteRecord(String value)
    {
        super(FIELD_COUNT,value);
    }


    /**
     * Turns Last, Prev, Chg and % into Doubles, 0.0 where a slot does not parse; the currency and
     * the header slots stay String. % is then recomputed from Chg.
     */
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
            default:
                break;
            }
        }
        
        // This must run after the loop, because getChg casts to Double and would fail on the raw
        // string.
        computePercent();
    }

    public String getStock() { return (String)getData(STOCK); }
    /**
     * The action-type hook writes the STOCK slot (index 0).
     */
    @Override
    public void setActiontype(String value) { setData(value, STOCK); }
    public String getDate() { return (String)getData(DATE); }
    public void setDate(String value) { setData(value, DATE); }
    public String getTime() { return (String)getData(TIME); }
    public void setTime(String value) { setData(value, TIME); }
    public Double getHighPrice() { return (Double)getData(HIGH_PRICE); }
    public void setHighPrice(Double value) { setData(value, HIGH_PRICE); }
    public Double getLowPrice() { return (Double)getData(LOW_PRICE); }
    public void setLowPrice(Double value) { setData(value, LOW_PRICE); }
    public Double getCurrentPrice() { return (Double)getData(CURRENT_PRICE); }
    public void setCurrentPrice(Double value) { setData(value, CURRENT_PRICE); }
    public Double getOpenPrice() { return (Double)getData(OPEN_PRICE); }
    public void setOpenPrice(Double value) { setData(value, OPEN_PRICE); }
    public Double getVolume() { return (Double)getData(VOLUME); }
    public void setVolume(Double value) { setData(value, VOLUME); }

    // the percent column is derived from the change value
    private void computePercent() {
    	// This overwrites any % value received: a Chg of 250.0 gives 2.5. setChg does not refresh
    	// it; only convertType does.
    	setData(new Double(getChg().doubleValue()/100), PCT_INDEX);
    }
    
    public Double getLast() {
        return (Double) getData(LAST_INDEX);
    }

    public void setLast(Double last) {
        setData(last, LAST_INDEX);
    }

    public Double getPrev() {
        return (Double) getData(PREV_INDEX);
    }

    public void setPrev(Double prev) {
        setData(prev, PREV_INDEX);
    }

    public Double getChg() {
        return (Double) getData(CHG_INDEX);
    }

    public void setChg(Double chg) {
        setData(chg, CHG_INDEX);
    }

    public Double getPct() {
        return (Double) getData(PCT_INDEX);
    }

    public void setPct(Double pct) {
        setData(pct, PCT_INDEX);
    }
    
    public String getCurrency() {
        return (String) getData(CURRENCY_INDEX);
    }

    public void setCurrency(String currency) {
        setData(currency, CURRENCY_INDEX);
    }
}
