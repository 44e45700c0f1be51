/*
 * Record of 12 slots, addressed by the index constants through the inherited getData and setData:
 * header, type and seqno, then action, stock, amount, two ratios and four dates. After convertType
 * only AMOUNT holds a Double. The ratios and dates stay as text, so their getters return the
 * strings as received.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

public final class RecordRow extends FeedRecord
{
    private static final long serialVersionUID = 5417016306669964378L;

    /** Index constant for Action. */
    public static final int ACTION = 3;

    /** Index constant for Stock. */
    public static final int STOCK = 4;

    /** Index constant for amount. */
    public static final int AMOUNT = 5;

    /** Index constant for ratio 1. */
    public static final int RATIO1 = 6;

    /** Index constant for ratio 2. */
    public static final int RATIO2 = 7;

    /** Index constant for cum date. */
    public static final int CUM_DATE = 8;

    /**
     * The ext, recording and dist dates stay Strings in this record, unlike the Date slots of
     * OrderRecord.
     */
    public static final int EXT_DATE = 9;

    public static final int RECORDING_DATE = 10;

    public static final int DIST_DATE = 11;

    /** Field Count constant. */
    public static final int FIELD_COUNT = 12;

    public RecordRow()
    {
        super(FIELD_COUNT);
    }

    public RecordRow(String value)
    {
        super(FIELD_COUNT,value);
    }


    @Override
    protected void convertType()
    {
        for (int i = 0; i < FIELD_COUNT; i++)
        {
            switch(i)
            {
                case AMOUNT:
                    // The slot must still be a String here; empty or unparsable text becomes 0.0,
                    // so "1500.5" gives 1500.5 and "" gives 0.0.
                    vdata.setElementAt(new Double(Utils.parseDoubleOrDefault(((String)vdata.elementAt(i)),0.0)), i);
                    break;
                default:
                    break;
            }
        }
    }

    public String getRatio1() { return (String)getData(RATIO1); }
    public void setRatio1(String value) { setData(value, RATIO1); }
    public String getRatio2() { return (String)getData(RATIO2); }
    public void setRatio2(String value) { setData(value, RATIO2); }
    public String getCumDate() { return (String)getData(CUM_DATE); }
    public void setCumDate(String value) { setData(value, CUM_DATE); }
    public String getExtDate() { return (String)getData(EXT_DATE); }
    public void setExtDate(String value) { setData(value, EXT_DATE); }
    public String getRecordingDate() { return (String)getData(RECORDING_DATE); }
    public void setRecordingDate(String value) { setData(value, RECORDING_DATE); }
    public String getDistDate() { return (String)getData(DIST_DATE); }
    public void setDistDate(String value) { setData(value, DIST_DATE); }
    public String getAction() { return (String)getData(ACTION); }
    @Override
    public void setActiontype(String value) { setData(value, ACTION); }
    public String getStock() { return (String)getData(STOCK); }
    public void setStock(String value) { setData(value, STOCK); }
    /**
     * Casts to Double, so the slot must hold the converted value.
     */
    public Double getAmount() { return (Double)getData(AMOUNT); }
    public void setAmount(Double value) { setData(value, AMOUNT); }



}
