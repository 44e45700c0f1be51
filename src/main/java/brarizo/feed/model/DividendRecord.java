/*
 * Holds one dividend row as 14 indexed columns, read and written through FeedRecord's getData and
 * setData. Typed accessors cast each column to String, Date or Double. Column 2 is the sequence
 * number and is the only column convertType turns into a Double; every other column keeps the type
 * its setter or loader stored.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.util.Date;

public class DividendRecord extends FeedRecord {
	//column 0,1 header,type
	//column 2 always numeric
	public static final int CODE=3;
	public static final int STATUS=4;
	public static final int PER_SHARE=5;
	public static final int PAYMENT_TYPE=6;
	public static final int CUM_DATE=7;
	
	public static final int EX_DATE=8;
	public static final int RECORD_DATE=9;
	public static final int DIST_DATE=10;
	public static final int CREATED_DATE=11;
	public static final int REVISED_DATE=12;
	public static final int TOTAL_DIVIDEND=13;
	
	/**
	 * Must match the 14 entries of every array in DividendTableConfig, and it bounds the
	 * convertType loop.
	 */
	public static final int COLUMN_COUNT=14;
    
	public DividendRecord() {
        super(DividendRecord.COLUMN_COUNT);
    }

	protected void convertType() {
		for(int i=0;i<COLUMN_COUNT;i++) {
			switch(i) {
			case 2 :
				 // A value already stored as Double is left alone. Otherwise the cell's text is
				 // parsed with 0 as the default, and any other non-String object there makes the
				 // cast throw ClassCastException.
				 if (vdata.elementAt(i) instanceof Double) break;
				 vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String)vdata.elementAt(i), 0)),i);
			   break;
			default:
			}
		}
	}

	public Double getSeqNo() {
	 	return (Double)getData(2);
	}

	public void setSeqNo(Integer seqno) {
	   // Widened to Double so the cast in getSeqNo holds; a null sequence number is stored as
	   // null.
	   setData(seqno == null ? null : new Double(seqno.doubleValue()),2);
	}

	public String getCode() {
		return (String)getData(CODE);
	}

	public void setCode(String code) {
		setData(code,CODE);
	}
	
	public String getStatus() {
		return (String)getData(STATUS);
	}
	public void setStatus(String status) {
		setData(status,STATUS);
	}
	
 public String getPerShare() {
	return (String)getData(PER_SHARE);
}

public void setPerShare(String perShare) {
	setData(perShare,PER_SHARE);
}

public String getPaymentType() {
	return (String)getData(PAYMENT_TYPE);
}
public void setPaymentType(String paymentType) {
	setData(paymentType,PAYMENT_TYPE);
}

public Date getCumDate() {
	return (Date)getData(CUM_DATE);
}

public void setCumDate(Date date) {
	setData(date,CUM_DATE);
}
public Date getExDate() {
	return (Date)getData(EX_DATE);
}

public void setExDate(Date date) {
	setData(date,EX_DATE);
}

public Date getRecordDate() {
	return (Date)getData(RECORD_DATE);
}

public void setRecordDate(Date date) {
	setData(date,RECORD_DATE);
}
public Date getDistDate() {
	return (Date)getData(DIST_DATE);
}

public void setDistDate(Date date) {
	setData(date,DIST_DATE);
}
public Date getCreatedDate(){
	return (Date)getData(CREATED_DATE);
}

public void clearCode(String ss) {
 
	setData(null,CODE);
}
/**
 * Revised date and total dividend are kept as String, unlike the Date columns, so storing a Date
 * here makes this cast throw ClassCastException.
 */
public String getRevisedDate() {
	return (String)getData(REVISED_DATE);
}
public void setRevisedDate(String revisedDate) {
	setData(revisedDate,REVISED_DATE);
}
public String getTotalDividend() {
	return (String)getData(TOTAL_DIVIDEND);
}
public void setTotalDividend(String totalDividend) {
	setData(totalDividend,TOTAL_DIVIDEND);
}

	
}
