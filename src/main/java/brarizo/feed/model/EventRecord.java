/*
 * Typed view over an eleven-slot FeedRecord row for event entries. convertType replaces the raw
 * string in slot 2 with a Double and the strings in slots 9 and 10 with Dates. The record-date and
 * revised-date accessors read and write those same slots 9 and 10, while the String accessors use
 * the named index constants. The Double and Date getters cast, so they expect convertType to have
 * already run over the row.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EventRecord extends FeedRecord {
	public static final int CODE_INDEX = 3;
	public static final int LABEL_INDEX = 4;
	public static final int ORIGIN_INDEX = 5;
	public static final int KIND_INDEX = 6;
	public static final int START_INDEX = 7;
	public static final int NOTE_INDEX = 8;
	public static final int REMARK_INDEX = 9;
	public static final int RECORD_DATE_INDEX = 10;
	public static final int REVISED_DATE_INDEX = 11;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	public EventRecord() {
		// REVISED_DATE_INDEX, 11, serves as the slot count and the loop bound, so valid slots are
		// 0 to 10.
		super(REVISED_DATE_INDEX);
	}

	// parses the sequence number and the date columns from their raw strings
	protected void convertType() {
		for (int i = 0; i < REVISED_DATE_INDEX; i++)
			switch (i) {
			case 9:
			case 10:
				// Blank text sets null without parsing; text not matching yyyy-MM-dd throws
				// ParseException, which is caught and also stored as null.
				if (!vdata.elementAt(i).equals(""))
					try {
						vdata.setElementAt(DATE_FORMAT.parse((String) vdata
								.elementAt(i)), i);
					} catch (Exception ex) {
						vdata.setElementAt(null, i);
					}
				else
					vdata.setElementAt(null, i);
				break;
			case 2:
				vdata.setElementAt(
						new Double(Utils.parseDoubleOrDefault((String) vdata
								.elementAt(i), 0.0)), i);
				break;
			}
	}

	public Double getSeqno() {
		return (Double) getData(2);
	}

	public void setSeqno(Integer seqno) {
		// Integer 5 is stored as Double 5.0 so getSeqno's cast succeeds; null clears the slot.
		setData(seqno == null ? null : Double.valueOf(seqno.doubleValue()), 2);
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

	public String getStatus() {
		return (String) getData(START_INDEX);
	}

	public void setStatus(String status) {
		setData(status, START_INDEX);
	}

	public String getNote() {
		return (String) getData(NOTE_INDEX);
	}

	public void setNote(String note) {
		setData(note, NOTE_INDEX);
	}

	public Date getRecordDate() {
		return (Date) getData(9);
	}

	public void setRecordDate(Date date) {
		setData(date, 9);
	}

	public Date getRevisedDate() {
		return (Date) getData(10);
	}

	public void setRevisedDate(Date date) {
		setData(date, 10);
	}
}
