/*
 * Holds one stock quote row as typed fields, which getData and setData map to the column constants
 * below for AbstractRecord. The String[] constructor parses a raw row, scales volume and unit
 * value, and derives change and change percent from last and previous close. Setters and setData
 * store values as given and recompute nothing.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Vector;

public class StockRow2 extends AbstractRecord {

    private String symbol;
    private String name;
    private String exchange;
    private Double open;
    private Double high;
    private Double low;
    private Double last;
    private Double previousClose;
    private Double volume;
    private Double turnover;
    private Double unitValue;
    private Double change;
    private Double changePercent;

    /**
     * Column indexes used by getData and setData; COLUMN_COUNT is passed to AbstractRecord.
     */
    public static final int SYMBOL = 0;
    public static final int NAME = 1;
    public static final int EXCHANGE = 2;
    public static final int OPEN = 3;
    public static final int HIGH = 4;
    public static final int LOW = 5;
    public static final int LAST = 6;
    public static final int CHANGE = 7;
    public static final int CHANGE_PERCENT = 8;
    public static final int PREVIOUS_CLOSE = 9;
    public static final int VOLUME = 10;
    public static final int TURNOVER = 11;
    public static final int UNIT_VALUE = 12;
    public static final int COLUMN_COUNT = 13;

    public StockRow2() {
        super(COLUMN_COUNT);
    }

    /**
     * The input array has its own layout, not that of the column constants. Indexes 0 to 6 match;
     * then 7 is previous close, 8 volume, 9 turnover and 10 unit value, so the array needs at
     * least 11 entries. Each numeric parse is given 0.0 as its default.
     */
    public StockRow2(String[] values) {
        super(COLUMN_COUNT);
        this.symbol = values[SYMBOL];
        this.name = values[NAME];
        this.exchange = values[EXCHANGE];
        this.open = Utils.parseDoubleOrDefault(values[OPEN], 0.0);
        this.high = Utils.parseDoubleOrDefault(values[HIGH], 0.0);
        this.low = Utils.parseDoubleOrDefault(values[LOW], 0.0);
        this.last = Utils.parseDoubleOrDefault(values[LAST], 0.0);
        this.previousClose = Utils.parseDoubleOrDefault(values[7], 0.0);

        // Volume is divided by the integer value of Utils.volumeDivisor, and unit value by 1000,
        // so a raw unit value of 2,500 is stored as 2.5.
        this.volume = Utils.parseDoubleOrDefault(values[8], 0.0) / Utils.volumeDivisor.intValue();
        this.turnover = Utils.parseDoubleOrDefault(values[9], 0.0);
        this.unitValue = Utils.parseDoubleOrDefault(values[10], 0.0) / 1000;
        // Change is last minus previous close, and its percent is taken relative to previous
        // close: last 105 with previous close 100 gives 5.0 and 5.0. With double division, a
        // previous close of 0 gives Infinity, or NaN when change is also 0.
        this.change = last - previousClose;
        this.changePercent = change * 100 / previousClose;

    }

    @Override
    protected Vector parseValues(Vector v) {
        return null;
    }

    /**
     * Returns the field for a column constant; any other index returns null.
     */
    @Override
    public Object getData(int columnIndex) {
        switch (columnIndex) {
            case SYMBOL:
                return symbol;
            case NAME:
                return name;
            case EXCHANGE:
                return exchange;
            case OPEN:
                return open;
            case HIGH:
                return high;
            case LOW:
                return low;
            case LAST:
                return last;
            case CHANGE:
                return change;
            case CHANGE_PERCENT:
                return changePercent;
            case PREVIOUS_CLOSE:
                return previousClose;
            case VOLUME:
                return volume;
            case TURNOVER:
                return turnover;
            case UNIT_VALUE:
                return unitValue;

        }
        return null;
    }

    /**
     * Casts value to the field's type, so a value of the wrong type throws ClassCastException;
     * unknown indexes are ignored. Setting LAST or PREVIOUS_CLOSE does not update CHANGE or
     * CHANGE_PERCENT.
     */
    @Override
    public void setData(Object value, int columnIndex) {
        switch (columnIndex) {
            case SYMBOL:
                symbol = (String) value;
            break;

            case NAME:
                name = (String) value;
            break;

            case EXCHANGE:
                exchange = (String) value;
            break;

            case OPEN:
                open = (Double) value;
            break;

            case HIGH:
                high = (Double) value;
            break;

            case LOW:
                low = (Double) value;
            break;

            case LAST:
                last = (Double) value;
            break;

            case CHANGE:
                change = (Double) value;
            break;

            case CHANGE_PERCENT:
                changePercent = (Double) value;
            break;

            case PREVIOUS_CLOSE:
                previousClose = (Double) value;
            break;

            case VOLUME:
                volume = (Double) value;
            break;

            case TURNOVER:
                turnover = (Double) value;
            break;

            case UNIT_VALUE:
                unitValue = (Double) value;

        }
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public Double getOpen() {
        return open;
    }

    public void setOpen(Double open) {
        this.open = open;
    }

    public Double getHigh() {
        return high;
    }

    public void setHigh(Double high) {
        this.high = high;
    }

    public Double getLow() {
        return low;
    }

    public void setLow(Double low) {
        this.low = low;
    }

    public Double getLast() {
        return last;
    }

    /**
     * Stores last only; change and change percent keep their old values.
     */
    public void setLast(Double last) {
        this.last = last;
    }

    public Double getPreviousClose() {
        return previousClose;
    }

    public void setPreviousClose(Double previousClose) {
        this.previousClose = previousClose;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Double getTurnover() {
        return turnover;
    }

    public void setTurnover(Double turnover) {
        this.turnover = turnover;
    }

    public Double getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(Double unitValue) {
        this.unitValue = unitValue;
    }

    public Double getChange() {
        return change;
    }

    public void setChange(Double change) {
        this.change = change;
    }

    public Double getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(Double changePercent) {
        this.changePercent = changePercent;
    }

}
