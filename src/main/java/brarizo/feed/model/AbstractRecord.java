/*
 * Base for fixed-width feed records whose columns are read and written by index through the
 * abstract getData(int) and setData(Object,int) that subclasses implement. It holds three shared
 * slots (header, type, seqno) that subclasses expose as their first columns. It copies records
 * column by column and offers static helpers that turn feed text into Double and Date values, with
 * the literal text "null" mapped to empty or null.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.RowCell;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

public abstract class AbstractRecord extends FeedRecord {
	private int columnCount;
	protected String header = "";
	protected String type = "";
	protected Double seqno = 0.0d;
	
	public AbstractRecord(int columnCount) {
		this.columnCount = columnCount;
	}
	
	/**
	 * The value string is not used here; subclasses that parse text do so in their own
	 * constructors after this one runs.
	 */
	public AbstractRecord(int columnCount, String value) {
		this(columnCount);
	}
	
	public int getSize() {
		return columnCount;
	}
	
	protected abstract Vector parseValues(Vector value);
	
	public int getColumnCount() {
		return columnCount;
	}
	
	/**
	 * other must be an AbstractRecord; a failure on one column is printed and the copy carries on
	 * with the next index.
	 */
	public void copyFrom(Object other) {
		AbstractRecord another = (AbstractRecord) other;
		for(int i = 0; i < columnCount; i++) {
			try {
				setData(another.getData(i), i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public abstract Object getData(int index);

	public abstract void setData(Object object, int index);
	
	protected void initData() {
		vdata.addAll(Collections.nCopies(nsize, ""));
	}
		
	public static Double toDouble(String str) {
		double value = 0;
		value = Double.parseDouble(str);
		return new Double(value);
	}
	
	public static String nullToEmpty(String str) {
		if (str.equals("null"))
			return "";
		else
			return str;
	}
	
	/**
	 * Returns null both for the text "null" and when df cannot parse str.
	 */
	public static Date parseDate(String str, SimpleDateFormat df) {
		Date date = null;
		if (str.equals("null")) {
			date = null;
		} else {
			try {
				date = df.parse(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return date;
	}
	
	public void fromString(String svalue) {}
	
	public void fromVector(Vector value) {}
	
	public Vector getData() { return null;}
	
	public void convertColumn() {}

	public RowCell getColumn(int columnIndex) {return null;}
	
	protected void convertType() {
		
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String value) {
		type = value;
	}
	
	public double getSeqno() {
		return seqno;
	}
	
	public void setSeqno(double seqno) {
		this.seqno = seqno;
	}
	
	public String getHeader() {
		return header;
	}
	
	public void setHeader(String header) {
		this.header = header;
	}
}
