/*
 * Market index record with 16 slots. Slots 0 to 2 go to the inherited header, type and seqno; the
 * rest live in typed fields that getData and setData map by the index constants. The String
 * constructor splits a pipe-delimited line, pads it to 16 slots, turns the numeric ones into
 * Doubles in parseValues, stores each through setData and then derives change and percent.
 * setLastValue and setPreviousValue recompute the change at once, and compareTo orders records by
 * code with composite and lq45 first.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Vector;

public final class Indices extends AbstractRecord implements Comparable
{
    private static final long serialVersionUID = 7911973356856075647L;

    /** Index constant for IndexCode. */
    public static final int CODE = 3;

    /** Index constant for HighValue. */
    public static final int HIGH_VALUE = 4;

    /** Index constant for LowValue. */
    public static final int LOW_VALUE = 5;

    /** Index constant for LastValue. */
    public static final int LAST_VALUE = 6;

    /** Index constant for TotalValue. */
    public static final int TOTAL_VALUE = 7;

    /** Index constant for TotalVolume. */
    public static final int TOTAL_VOLUME = 8;

    /** Index constant for Frequency. */
    public static final int FREQUENCY = 9;

    /** Index constant for PreviousValue. */
    public static final int PREVIOUS_VALUE = 10;

    /** Index constant for Name. */
    public static final int NAME = 11;

    /** Index constant for ChangeValue. */
    public static final int CHANGE_VALUE = 12;

    /** Index constant for ChangePercent. */
    public static final int CHANGE_PERCENT = 13;

    /** Index constant for OpenValue. */
    public static final int OPEN_VALUE = 14;
    /** Index constant for Time, the HHmmss of the last update. */
    public static final int TIME = 15;
    /** Field count constant. */
    public static final int FIELD_COUNT = 16;

    /** Data values. */
    private String indexCode = "", name = "", time = "";
    /**
     * These start at 0.0 so computeChange can unbox them before any data arrives; a null stored
     * into last or previous through setData makes that unboxing throw a NullPointerException.
     */
    private Double highValue = 0.0, lowValue = 0.0, lastValue = 0.0, totalValue = 0.0, totalVolume = 0.0,
                   frequency = 0.0, previousValue = 0.0, changeValue = 0.0, changePercent = 0.0, openValue = 0.0;

    public Indices()
    {
        super(FIELD_COUNT);
    }

    /**
     * value must be non-null. A blank string leaves the defaults in place. Otherwise the fields
     * are padded with empty strings up to FIELD_COUNT so every slot exists, parsed, and stored one
     * by one. A slot that fails to store is printed and skipped. Fields past index 15 reach
     * setData's default case and are ignored.
     */
    public Indices(String value)
    {
        super(FIELD_COUNT,value);
        // Stays null for a blank value, which skips both the stores and computeChange below.
        Vector v = null;
        if (value.trim().length() > 0)
        {
            v = Utils.splitToVector(value, "|");
            // Negative when the line has more than 16 fields, in which case nothing is added.
            int setSize = FIELD_COUNT - v.size();
            for ( int i = 0; i < setSize; i++ )
                v.addElement(new String(""));
            // Must run before setData: slot 2 and the numeric slots are cast to Double there, so a
            // raw String in them would throw ClassCastException, get printed and leave the
            // default.
            v = parseValues(v);
        }
        if ( v != null )
        {
            for ( int i = 0; i < v.size(); i++ )
            {
                try { setData(v.elementAt(i), i); }
                catch (Exception e) { e.printStackTrace(); }
            }
            // Runs after all slots are stored because it reads both last and previous; a change or
            // percent that came in the line is overwritten.
            computeChange();
        }
    }

    @Override
    protected void convertType()
    {
        // Rewrites the numeric slots of the inherited vdata as Doubles, 0.0 where the text does
        // not parse; text slots stay as they are.
        for (int i = 0; i < FIELD_COUNT; i++)
        {
            switch(i)
            {
                case HIGH_VALUE:
                case LOW_VALUE:
                case LAST_VALUE:
                case TOTAL_VALUE:
                case TOTAL_VOLUME:
                case FREQUENCY:
                case PREVIOUS_VALUE:
                case CHANGE_VALUE:
                case CHANGE_PERCENT:
                case OPEN_VALUE:
                case FIELD_COUNT:
                    // Each numeric slot must still hold a String here, or the cast throws.
                    vdata.setElementAt(new Double(Utils.parseDoubleOrDefault(((String)vdata.elementAt(i)),0.0)), i);
                    break;
                default:
                    break;
            }
        }
        computeChange();
    }

    /** Recomputes change value and percent from the last and previous values. */
    private void computeChange()
    {
        double lastValue = getLastValue();
        double previousValue = getPreviousValue();
        // With previous at 0.0 the last value serves as the base, so change and percent both come
        // out 0.0. Example: last 105.0 and previous 100.0 give change 5.0 and percent (5.0 /
        // 100.0) * 100 = 5.0.
        double firstValue = previousValue == 0.0 ?  lastValue : previousValue;
        setChangeValue(new Double(lastValue - firstValue));
        // The zero check covers last 0.0 with previous 0.0, where 0.0 / 0.0 would give NaN.
        setChangePercent(new Double(firstValue == 0.0 ? 0.0 : ((lastValue - firstValue) / firstValue) * 100));
    }

    public String getIndexCode() { return (String)getData(CODE); }
    @Override
    public void setActiontype(String value) { setData(value, CODE); }
    public String getName() { return (String)getData(NAME); }
    public void setName(String value) { setData(value, NAME); }
    public Double getHighValue() { return (Double)getData(HIGH_VALUE); }
    public void setHighValue(Double value) { setData(value, HIGH_VALUE); }
    public Double getLowValue() { return (Double)getData(LOW_VALUE); }
    public void setLowValue(Double value) { setData(value, LOW_VALUE); }
    public Double getLastValue() { return (Double)getData(LAST_VALUE); }
    public void setLastValue(Double value)
    {
        setData(value, LAST_VALUE);
        // Keeps change and percent in step with the new base value; setPreviousValue does the
        // same, while the other setters leave them alone.
        computeChange();
    }
    public Double getTotalValue() { return (Double)getData(TOTAL_VALUE); }
    public void setTotalValue(Double value) { setData(value, TOTAL_VALUE); }
    public Double getTotalVolume() { return (Double)getData(TOTAL_VOLUME); }
    public void setTotalVolume(Double value) { setData(value, TOTAL_VOLUME); }
    public Double getFrequency() { return (Double)getData(FREQUENCY); }
    public void setFrequency(Double value) { setData(value, FREQUENCY); }
    public Double getPreviousValue() { return (Double)getData(PREVIOUS_VALUE); }
    public void setPreviousValue(Double value)
    {
        setData(value, PREVIOUS_VALUE);
        computeChange();
    }
    public Double getChangeValue() { return (Double)getData(CHANGE_VALUE); }
    public void setChangeValue(Double value) { setData(value, CHANGE_VALUE); }
    public Double getChangePercent() { return (Double)getData(CHANGE_PERCENT); }
    public void setChangePercent(Double value) { setData(value, CHANGE_PERCENT); }
    /**
     * OPEN_VALUE has no named setter here and is filled through setData.
     */
    public Double getOpen() { return (Double)getData(OPEN_VALUE); }
    public String getTime() { return (String)getData(TIME); }

    /**
     * A case-insensitive "composite" gets the prefix "0" and "lq45" gets "1". They then sort ahead
     * of any code whose first character sorts after '1'. The rest compare case-sensitively,
     * ascending. other must be an Indices, and both codes must be non-null.
     */
    @Override
    public int compareTo(Object other)
    {
        String otherCode = ((Indices)other).getIndexCode();
        String ownCode = this.getIndexCode();

        if(otherCode.equalsIgnoreCase("composite")) { otherCode = "0" + otherCode; }
        if(otherCode.equalsIgnoreCase("lq45")) { otherCode = "1" + otherCode; }
        if(ownCode.equalsIgnoreCase("composite")) { ownCode = "0" + ownCode; }
        if(ownCode.equalsIgnoreCase("lq45")) { ownCode = "1" + ownCode; }

        // Example: "LQ45" becomes "1LQ45" while "ABC" stays as it is, and '1' sorts before 'A', so
        // LQ45 comes first; "0composite" sorts ahead of "1lq45".
        return ownCode.compareTo(otherCode);
    }

    public static void main(String[] args) {
        System.out.println(Double.parseDouble("3755.447"));
    }

    @Override
    protected Vector parseValues(Vector v) {
        // Converts slot 2 and the numeric slots to Doubles in place and returns the same Vector,
        // which needs at least 16 elements, as the constructor's padding ensures.
        for (int i = 0; i < FIELD_COUNT; i++)
        {
            switch(i)
            {
                // sequence number
                case 2:
                case HIGH_VALUE:
                case LOW_VALUE:
                case LAST_VALUE:
                case TOTAL_VALUE:
                case TOTAL_VOLUME:
                case FREQUENCY:
                case PREVIOUS_VALUE:
                case CHANGE_VALUE:
                case CHANGE_PERCENT:
                case OPEN_VALUE:
                 // Empty or unparsable text becomes 0.0, so a padded slot reads as zero.
                 v.setElementAt(new Double(Utils.parseDoubleOrDefault(((String)v.elementAt(i)),0.0)), i);
                 break;
                default:
                    break;
            }
        }
        return v;
    }

    @Override
    public Object getData(int index)
    {
        // An index without a case, 16 and up or negative, returns null.
        Object data = null;;
        switch(index)
        {
            case 0 : data = getHeader(); break;
            case 1 : data = getType(); break;
            case 2 : data = getSeqno(); break;
            case CODE   : data = indexCode; break;
            case HIGH_VALUE  : data = highValue; break;
            case LOW_VALUE   : data = lowValue; break;
            case LAST_VALUE  : data = lastValue; break;
            case TOTAL_VALUE : data = totalValue; break;
            case TOTAL_VOLUME: data = totalVolume; break;
            case FREQUENCY   : data = frequency; break;
            case PREVIOUS_VALUE : data = previousValue; break;
            case NAME        : data = name; break;
            case CHANGE_VALUE : data = changeValue; break;
            case CHANGE_PERCENT : data = changePercent; break;
            case OPEN_VALUE : data = openValue; break;
            case TIME : data = time; break;
            default: break;
        }
        return data;
    }

    @Override
    public void setData(Object data, int index)
    {
        switch(index)
        {
            // Each case casts to its slot's type, so a wrong type throws ClassCastException; slot
            // 2 unboxes, so a null seqno throws NullPointerException.
            case 0 : setHeader((String)data); break;
            case 1 : setType((String)data); break;
            case 2 : setSeqno(((Double)data).doubleValue()); break;
            case CODE   : indexCode = (String)data; break;
            case HIGH_VALUE  : highValue = (Double)data; break;
            case LOW_VALUE   : lowValue = (Double)data; break;
            case LAST_VALUE  : lastValue = (Double)data; break;
            case TOTAL_VALUE : totalValue = (Double)data; break;
            case TOTAL_VOLUME: totalVolume = (Double)data; break;
            case FREQUENCY   : frequency = (Double)data; break;
            case PREVIOUS_VALUE : previousValue = (Double)data; break;
            case NAME        : name = (String)data; break;
            case CHANGE_VALUE : changeValue = (Double)data; break;
            case CHANGE_PERCENT : changePercent = (Double)data; break;
            case OPEN_VALUE : openValue = (Double)data; break;
            case TIME : time = (String)data; break;
            default: break;
        }
    }
}
