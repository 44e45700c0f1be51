/*
 * Market data record of 11 slots on FeedRecord2: slot 0 is an action type string and slots 1 to 10
 * are numeric values. convertType turns the numeric slots from the strings held in vdata into
 * Double objects. The typed getters and setters then read and write through getData and setData by
 * slot constant.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

public final class MarketDataRecord extends FeedRecord2 {
	
	private static final long serialVersionUID = 7891111031929287100L;
		
	public static final int ACTION_TYPE = 0;
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;
	public static final int VALUE_4 = 4;
	public static final int VALUE_5 = 5;
	public static final int VALUE_6 = 6;
	public static final int VALUE_7 = 7;
	public static final int VALUE_8 = 8;
	public static final int VALUE_9 = 9;
	public static final int VALUE_10 = 10;
	
	/**
	 * Must equal the number of slot constants above, since both constructors pass it to the
	 * superclass to size the record.
	 */
	public static final int FIELD_COUNT = 11;
				
	public MarketDataRecord() {
		super(FIELD_COUNT);
	}
	
	public MarketDataRecord(String value) {
		super(FIELD_COUNT, value);
	}

	/**
	 * Slot 0 is left as it is; each of slots 1 to 10 must still hold a String, which is parsed
	 * with 0 as the fallback, e.g. "12.5" becomes 12.5. Running it again on slots already
	 * converted fails the String cast.
	 */
	protected void convertType() {
		for(int i = 0; i < FIELD_COUNT; i++) {
			switch (i) { 
			case ACTION_TYPE:
				break;
			case VALUE_1:
			case VALUE_2:
			case VALUE_3:
			case VALUE_4: 
			case VALUE_5:
			case VALUE_6:
			case VALUE_7:
			case VALUE_8:
			case VALUE_9:
			case VALUE_10: 
				vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0)), i);
				break;
			default:
				break;
			}
		}
	}

	
	/**
	 * Getters cast the stored object, so a numeric getter on a slot that convertType has not yet
	 * converted throws ClassCastException.
	 */
	public String getActionType() {
		return (String) getData(ACTION_TYPE);
	}
	
	public void setActiontype(String actionType) {
		setData(actionType, ACTION_TYPE);
	}
	
	public Double getValue1() {
		return (Double) getData(VALUE_1);
	}
	
	public void setValue1(Double value1) {
		setData(value1, VALUE_1);
	}
	
	public Double getValue2() {
		return (Double) getData(VALUE_2);
	}
	
	public void setValue2(Double value2) {
		setData(value2, VALUE_2);
	}
	
	public Double getValue3() {
		return (Double) getData(VALUE_3);
	}
	
	public void setValue3(Double value3) {
		setData(value3, VALUE_3);
	}
	
	public Double getValue4() {
		return (Double) getData(VALUE_4);
	}
	
	public void setValue4(Double value4) {
		setData(value4, VALUE_4);
	}
	
	public Double getValue5() {
		return (Double) getData(VALUE_5);
	}
	
	public void setValue5(Double value5) {
		setData(value5, VALUE_5);
	}

	public Double getValue6() {
		return (Double) getData(VALUE_6);
	}
		
	public void setValue6(Double value6) {
		setData(value6, VALUE_6);
	}
	
	public Double getValue7() {
		return (Double) getData(VALUE_7);
	}
	
	public void setValue7(Double value7) {
		setData(value7, VALUE_7);
	}
	
	public Double getValue8() {
		return (Double) getData(VALUE_8);
	}
	
	public void setValue8(Double value8) {
		setData(value8, VALUE_8);
	}
	
	public Double getValue9() {
		return (Double) getData(VALUE_9);
	}
	
	public void setValue9(Double value9) {
		setData(value9, VALUE_9);
	}
	
	public Double getValue10() {
		return (Double) getData(VALUE_10);
	}
	
	public void setValue10(Double value10) {
		setData(value10, VALUE_10);
	}

}
