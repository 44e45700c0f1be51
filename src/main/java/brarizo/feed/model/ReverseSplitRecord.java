/*
 * Holds one reverse split feed row as thirteen slots in the vdata Vector inherited from
 * FeedRecord, with named index constants and typed getters and setters over them. convertType
 * rewrites the received strings in place: seqno becomes a Double and the four date columns become
 * a Date or null, while the other columns stay text. The Date and Double getters cast directly, so
 * they expect the values that convertType or the matching setter stores.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReverseSplitRecord extends FeedRecord {
    public static final int CODE_INDEX = 3;

    public static final int OLD_RATIO_INDEX = 4;

    public static final int NEW_RATIO_INDEX = 5;

    public static final int NEW_PAR_INDEX = 6;

    public static final int TRADE_DATE_INDEX = 7;

    public static final int RECORD_DATE_INDEX = 8;

    public static final int SHARES_INDEX = 9;

    public static final int REMARK_INDEX = 10;

    public static final int CREATED_DATE_INDEX = 11;

    public static final int REVISED_DATE_INDEX = 12;

    public static final int COLUMN_COUNT = 13;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    //~ Constructors ===============================================================================

    public ReverseSplitRecord() {
        // Passes the column count of 13 up to FeedRecord.
        super(COLUMN_COUNT);
    }

    //~ Methods ====================================================================================

    @Override
    protected void convertType() {
        // Indexes with no case, namely 0, 1 and the text columns, are left untouched.
        for (int i = 0; i < COLUMN_COUNT; i++) {
            switch (i) {
            case 2:
                // The seqno string goes through Utils.parseDoubleOrDefault with 0 as its second
                // argument and is stored as a Double.
                vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0)), i);

                break;
            case TRADE_DATE_INDEX:
            case RECORD_DATE_INDEX:

                // An empty string becomes null without parsing; a value that is not a String or
                // will not parse is caught and also becomes null.
                if (!vdata.elementAt(i).equals("")) {
                    try {
                        // Parsing uses the yyyy-MM-dd pattern; DateFormat.parse(String) reads from
                        // the start of the text and ignores anything after the date.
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

                if (!vdata.elementAt(i).equals("")) {
                    try {
                        // The created and revised dates use the same yyyy-MM-dd pattern as the
                        // trade and record dates.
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
        // The Integer is widened to a Double so getSeqno's cast holds, e.g. 7 becomes 7.0; null is
        // stored as null.
        setData(seqno == null ? null : new Double(seqno.doubleValue()), 2);
    }

    public String getCode() {
        return (String) getData(CODE_INDEX);
    }

    public void setCode(String code) {
        setData(code, CODE_INDEX);
    }

    public String getOldRatio() {
        return (String) getData(OLD_RATIO_INDEX);
    }

    public void setOldRatio(String oldRatio) {
        setData(oldRatio, OLD_RATIO_INDEX);
    }

    public String getNewRatio() {
        return (String) getData(NEW_RATIO_INDEX);
    }

    public void setNewRatio(String newRatio) {
        setData(newRatio, NEW_RATIO_INDEX);
    }

    public String getNewPar() {
        return (String) getData(NEW_PAR_INDEX);
    }

    public void setNewPar(String newPar) {
        setData(newPar, NEW_PAR_INDEX);
    }

    public Date getTradeDate() {
        return (Date) getData(TRADE_DATE_INDEX);
    }

    public void setTradeDate(Date tradeDate) {
        setData(tradeDate, TRADE_DATE_INDEX);
    }

    public Date getRecordDate() {
        return (Date) getData(RECORD_DATE_INDEX);
    }

    public void setRecordDate(Date recordDate) {
        setData(recordDate, RECORD_DATE_INDEX);
    }
    
    public String getShares() {
        return (String) getData(SHARES_INDEX);
    }

    public void setShares(String shares) {
        setData(shares, SHARES_INDEX);
    }
    
    public String getRemark() {
        return (String) getData(REMARK_INDEX);
    }

    public void setRemark(String remark) {
        setData(remark, REMARK_INDEX);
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
