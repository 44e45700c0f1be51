/*
 * Typed view over a twelve-slot FeedRecord row for timed trade entries. convertType turns slot 2
 * into a Double, slot 7 into a date parsed as dd/MM/yyyy, and slots 10 and 11 into timestamps
 * parsed as dd/MM/yyyy HH:mm:ss. Blank or unmatched text in any of these slots becomes null. The
 * start, record and revised date getters cast to Date and the seqno getter casts to Double, so
 * they depend on that conversion, while the other accessors read slots that stay strings.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimedTradeRecord extends FeedRecord {
	public static final int CODE_INDEX = 3;
	public static final int LABEL_INDEX = 4;
	public static final int ORIGIN_INDEX = 5;
	public static final int KIND_INDEX = 6;
	public static final int START_INDEX = 7;
	public static final int NOTE_INDEX = 8;
	public static final int REMARK_INDEX = 9;
	public static final int RESULT_INDEX = 10;
	public static final int RECORD_DATE_INDEX = 11;
	public static final int REVISED_DATE_INDEX = 12;
	/**
	 * Both formats read the day before the month; the date-time one also needs hours, minutes and
	 * seconds.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"dd/MM/yyyy");

	public TimedTradeRecord() {
		// Allocates 12 slots, 0 to 11; the result, record-date and revised-date accessors use the
		// literal slots 9, 10 and 11.
		super(12);
	}

	// parses the sequence number and the date columns from their raw strings
	protected void convertType() {
		for (int i = 0; i < 12; i++)
			switch (i) {
			case 10:
			case 11:
				// The record and revised timestamps need the full date-time pattern, so a date
				// with no time part fails to parse and is stored as null.
				if (!vdata.elementAt(i).equals(""))
					try {
						vdata.setElementAt(DATE_TIME_FORMAT.parse((String) vdata
								.elementAt(i)), i);
					} catch (Exception ex) {
						vdata.setElementAt(null, i);
					}
				else
					vdata.setElementAt(null, i);
				break;
			case START_INDEX:
				// The start date uses the shorter dd/MM/yyyy format and ends as null when blank or
				// unmatched.
				if (!vdata.elementAt(i).equals(""))
					try {
						vdata.setElementAt(DATE_FORMAT.parse((String) vdata.elementAt(i)), i);
					} catch (Exception ex) {
						vdata.setElementAt(null, i);
					}
				else
					vdata.setElementAt(null, i);
				break;
			case 2:
				vdata.setElementAt(
						new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i)
								, 0.0)), i);
				break;
			}
	}

	public Double getSeqno() {
		return (Double) getData(2);
	}

	public void setSeqno(Integer seqno) {
		// Integer 4 becomes Double 4.0, keeping slot 2 the same type that convertType produces.
		setData(seqno == null ? null : new Double(seqno.doubleValue()), 2);
	}

	public String getCode() {
		return (String) getData(CODE_INDEX);
	}

	public void setCode(String code) {
		setData(code, CODE_INDEX);
	}

	public String getLabel() {
		return (String) getData(LABEL_INDEX);
	}

	public void setLabel(String label) {
		setData(label, LABEL_INDEX);
	}

	public String getOrigin() {
		return (String) getData(ORIGIN_INDEX);
	}

	public void setOrigin(String origin) {
		setData(origin, ORIGIN_INDEX);
	}

	public String getKind() {
		return (String) getData(KIND_INDEX);
	}

	public void setKind(String kind) {
		setData(kind, KIND_INDEX);
	}

	public Date getStartDate() {
		return (Date) getData(START_INDEX);
	}

	public void setStartDate(Date startDate) {
		setData(startDate, START_INDEX);
	}

	public String getNote() {
		return (String) getData(NOTE_INDEX);
	}

	public void setNote(String note) {
		setData(note, NOTE_INDEX);
	}

	public String getResult() {
		return (String) getData(9);
	}

	public void setResult(String result) {
		setData(result, 9);
	}

	public Date getRecordDate() {
		return (Date) getData(10);
	}

	public void setRecordDate(Date date) {
		setData(date, 10);
	}

	public Date getRevisedDate() {
		return (Date) getData(11);
	}

	public void setRevisedDate(Date date) {
		setData(date, 11);
	}
}
