/*
 * Six-slot summary record on FeedRecord2 whose typed accessors read and write by slot constant
 * through getData and setData.
 */
package brarizo.feed.model;

public class SummaryRecord extends FeedRecord2 {
	public static final int CODE = 0;
	public static final int NAME = 1;
	public static final int VALUE = 2;
	public static final int NOTE = 3;
	public static final int AMOUNT = 4;
	public static final int COUNT = 5;
	
	public static final int FIELD_COUNT = 6;

	public SummaryRecord() {
		super(FIELD_COUNT);
	}
	
	public String getCode() {
		return (String) getData(CODE);
	}
	
	public void setCode(String code) {
		setData(code, CODE);
	}
	
	public void setName(String name) {
		setData(name, NAME);
	}
	
	public String getName() {
		return (String) getData(NAME);
	}
	
	public Double getValue() {
		return (Double) getData(VALUE);
	}
	
	public void setValue(Double value) {
		setData(value, VALUE);
	}
	
	public void setNote(String note) {
		setData(note, NOTE);
	}
	
	public String getNote() {
		return (String) getData(NOTE);
	}
	
	public Double getAmount() {
		return (Double) getData(AMOUNT);
	}
	
	public void setAmount(Double amount) {
		setData(amount, AMOUNT);
	}
	
	/**
	 * Getters cast what getData returns, so each slot must be stored with the type its getter
	 * expects; a Double stored at COUNT would make getCount throw ClassCastException.
	 */
	public Integer getCount() {
		return (Integer) getData(COUNT);
	}
	
	public void setCount(Integer count) {
		setData(count, COUNT);
	}
}
