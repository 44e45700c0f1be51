/*
 * Record of 11 slots, addressed by the index constants through the inherited getData and setData:
 * header, type and seqno, then code, ratio and six date slots. convertType turns seqno into a
 * Double and the date slots into Date objects or null. The Date and Double getters below cast, so
 * they need the converted slots. The two formats are single static instances shared by every
 * record.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderRecord extends FeedRecord
{

    /** Index constant for Code. */
    public static final int CODE = 3;

    /** Index constant for Ratio. */
    public static final int RATIO = 4;

    /** Index constant for CumBonusDate, */
    public static final int CUM_BONUS_DATE = 5;

    /** Index constant for ExBonusDate. */
    public static final int EX_BONUS_DATE = 6;

    /** Index constant for RecordingDate. */
    public static final int RECORDING_DATE = 7;

    /** Index constant for DistributionDate. */
    public static final int DISTRIBUTION_DATE = 8;

    /** Index constant for Created Date. */
    public static final int CREATED_DATE = 9;

    /** Index constant for Revised Date. */
    public static final int REVISED_DATE = 10;

    /** Field Count constant. */
    public static final int FIELD_COUNT = 11;

    /** Date Time formatter (yyyy-MM-dd HH:mm:ss). */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Date formatter (yyyy-MM-dd). */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    public OrderRecord()
    {
        super(FIELD_COUNT);
    }

    /**
     * Slot 2 becomes a Double (0.0 if unparsable). The cum, ex, recording, distribution, created
     * and revised date slots become a Date or null. Every other slot keeps its raw value.
     */
    @Override
    protected void convertType()
    {
        // Each slot must be non-null before this runs: the date cases call equals on it and the
        // seqno case casts it to String.
        for (int i = 0; i < FIELD_COUNT; i++)
        {
            switch(i)
            {
                // sequence number
                case 2:
                    vdata.setElementAt(new Double(
                            Utils.parseDoubleOrDefault(((String)vdata.elementAt(i)),0.0)), i);
                    break;
                case CUM_BONUS_DATE:
                case EX_BONUS_DATE:
                case RECORDING_DATE:
                case DISTRIBUTION_DATE:
                        // An empty date becomes null; continue moves straight to the next slot,
                        // which has the same effect as the break below.
                        if (vdata.elementAt(i).equals("")) {
                            vdata.setElementAt(null, i);
                            continue;
                        }
                        try
                        {
                            // Only the yyyy-MM-dd prefix is read, so "2021-03-04 10:15:00" yields
                            // 4 March 2021 at midnight; with the default lenient parsing,
                            // "2021-13-01" rolls over to 1 January 2022.
                            vdata.setElementAt(DATE_FORMAT.parse((
                                                                         (String) vdata
                                                                         .elementAt(i))),
                                               i);
                        }
                        catch (Exception e)
                        {
                            // A value that does not parse is printed and stored as null rather
                            // than stopping the loop.
                            e.printStackTrace();
                            vdata.setElementAt(null, i);
                        }
                    break;
                case CREATED_DATE:
                case REVISED_DATE:
                    if (vdata.elementAt(i).equals("")) {
                        vdata.setElementAt(null, i);
                        continue;
                    }
                    try
                        {
                            // Created and revised dates go through the same yyyy-MM-dd pattern, so
                            // any time after the date is dropped.
                            vdata.setElementAt(DATE_FORMAT.parse((
                                                                         (String) vdata
                                                                         .elementAt(i))),
                                               i);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            vdata.setElementAt(null, i);
                        }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Seqno sits at slot 2, ahead of CODE, and has no named constant.
     */
    public Double getSeqno() { return (Double)getData(2); }
    public void setSeqno(Double value) { setData(value, 2); }
    public String getCode() { return (String)getData(CODE); }
    public void setCode(String value) { setData(value, CODE); }
    public String getRatio() { return (String)getData(RATIO); }
    public void setRatio(String value) { setData(value, RATIO); }
    /**
     * The date getters return null for an empty or unparsable source value.
     */
    public Date getCumBonusDate() { return (Date)getData(CUM_BONUS_DATE); }
    public void setCumBonusDate(Date value) { setData(value, CUM_BONUS_DATE); }
    public Date getExBonusDate() { return (Date)getData(EX_BONUS_DATE); }
    public void setExBonusDate(Date value) { setData(value, EX_BONUS_DATE); }
    public Date getRecordingDate() { return (Date)getData(RECORDING_DATE); }
    public void setRecordingDate(Date value) { setData(value, RECORDING_DATE); }
    public Date getDistributionDate() { return (Date)getData(DISTRIBUTION_DATE); }
    public void setDistributionDate(Date value) { setData(value, DISTRIBUTION_DATE); }
    public Date getCreatedDate() { return (Date)getData(CREATED_DATE); }
    public void setCreatedDate(Date value) { setData(value, CREATED_DATE); }
    public Date getRevisedDate() { return (Date)getData(REVISED_DATE); }
    public void setRevisedDate(Date value) { setData(value, REVISED_DATE); }

}
