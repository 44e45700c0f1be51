/*
 * Holds one rights issue feed row as fourteen slots in the vdata Vector inherited from FeedRecord,
 * addressed through the index constants and typed accessors. convertType rewrites the received
 * strings in place, leaving columns such as price, shares and ratio as text. The Date and Double
 * getters cast directly, so they expect the values that convertType or the matching setter stores.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Feed row for a rights issue. Only seqno and columns 5, 6, 7, 12 and 13 change type. The rest
 * stay as received strings.
 */
public class RightsIssueRecord extends FeedRecord {
    /**
     * Index constants start at 3 because slots 0 to 2 hold the header, type and seqno columns
     * listed in RightsIssueColumns.
     */
    public static final int CODE_INDEX = 3;

    public static final int RATIO_INDEX = 4;

    public static final int CUM_DATE_INDEX = 5;

    public static final int EX_DATE_INDEX = 6;

    public static final int DPS_DATE_INDEX = 7;

    public static final int PRICE_INDEX = 8;

    public static final int SHARES_INDEX = 9;

    public static final int TRADING_PERIOD_INDEX = 10;

    public static final int INDICATOR_INDEX = 11;

    public static final int CREATED_DATE_INDEX = 12;

    public static final int REVISED_DATE_INDEX = 13;

    /**
     * Must equal the length of the RightsIssueColumns arrays, since createRows there uses it as
     * the cell count.
     */
    public static final int COLUMN_COUNT = 14;

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    //~ Constructors ===============================================================================

    /**
     * Creates a new RightsIssueRecord object.
     */
    public RightsIssueRecord() {
        // Hands the column count of 14 to FeedRecord.
        super(COLUMN_COUNT);
    }

    //~ Methods ====================================================================================

    @Override
    protected void convertType() {
        // Each index is visited once; those without a case keep their received value.
        for (int i = 0; i < COLUMN_COUNT; i++) {
            switch (i) {
            case 2:
                // Seqno is parsed through Utils.parseDoubleOrDefault with 0 as its second argument
                // and boxed as a Double.
                vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0)), i);
                break;
            case CUM_DATE_INDEX:
            case EX_DATE_INDEX:
            case DPS_DATE_INDEX:

                // Blank text is stored as null; a value that is not a String or does not read as
                // yyyy-MM-dd is caught and stored as null too.
                if (!vdata.elementAt(i).equals("")) {
                    try {
                        // DateFormat.parse(String) starts at the beginning of the text and ignores
                        // whatever follows a complete date.
                        vdata.setElementAt(DATE_FORMAT.parse((String) vdata.elementAt(i)), i);
                    } catch (Exception e) {
                        vdata.setElementAt(null, i);
                    }
                } else {
                    vdata.setElementAt(null, i);
                }

                break;
            case CREATED_DATE_INDEX:
            case REVISED_DATE_INDEX:

                // The created and revised columns go through the same yyyy-MM-dd pattern as the
                // cum, ex and dps dates.
                if (!vdata.elementAt(i).equals("")) {
                    try {
                        vdata.setElementAt(DATE_FORMAT.parse((String) vdata.elementAt(i)), i);
                    } catch (Exception e) {
                        vdata.setElementAt(null, i);
                    }
                } else {
                    vdata.setElementAt(null, i);
                }

                break;
            }
        }
    }

    public Double getSeqno() {
        return (Double) getData(2);
    }

    public void setSeqno(Integer seqno) {
        // Widening the Integer to a Double keeps getSeqno's cast valid, e.g. 12 becomes 12.0; null
        // stays null.
        setData(seqno == null ? null : new Double(seqno.doubleValue()), 2);
    }

    public String getCode() {
        return (String) getData(CODE_INDEX);
    }

    public void setCode(String code) {
        setData(code, CODE_INDEX);
    }

    public String getRatio() {
        return (String) getData(RATIO_INDEX);
    }

    public void setRatio(String ratio) {
        setData(ratio, RATIO_INDEX);
    }

    public Date getCumDate() {
        return (Date) getData(CUM_DATE_INDEX);
    }

    public void setCumDate(Date cumDate) {
        setData(cumDate, CUM_DATE_INDEX);
    }

    public Date getExDate() {
        return (Date) getData(EX_DATE_INDEX);
    }

    public void setExDate(Date exDate) {
        setData(exDate, EX_DATE_INDEX);
    }

    public Date getDpsDate() {
        return (Date) getData(DPS_DATE_INDEX);
    }

    public void setDpsDate(Date dpsDate) {
        setData(dpsDate, DPS_DATE_INDEX);
    }

    public String getPrice() {
        return (String) getData(PRICE_INDEX);
    }

    public void setPrice(String price) {
        setData(price, PRICE_INDEX);
    }

    public String getShares() {
        return (String) getData(SHARES_INDEX);
    }

    public void setShares(String shares) {
        setData(shares, SHARES_INDEX);
    }
    
    public String getTradingPeriod() {
        return (String) getData(TRADING_PERIOD_INDEX);
    }

    public void setTradingPeriod(String tradingPeriod) {
        setData(tradingPeriod, TRADING_PERIOD_INDEX);
    }
    
    public String getIndicator() {
        return (String) getData(INDICATOR_INDEX);
    }

    public void setIndicator(String indicator) {
        setData(indicator, INDICATOR_INDEX);
    }

    public Date getCreatedDate() {
        return (Date) getData(CREATED_DATE_INDEX);
    }

    public void setCreatedDate(Date createdDate) {
        setData(createdDate, CREATED_DATE_INDEX);
    }

    public Date getRevisedDate() {
        return (Date) getData(REVISED_DATE_INDEX);
    }

    public void setRevisedDate(Date revisedDate) {
        setData(revisedDate, REVISED_DATE_INDEX);
    }
}
