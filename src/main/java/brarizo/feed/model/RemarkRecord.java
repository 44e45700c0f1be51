/*
 * Typed view over a thirteen-slot FeedRecord row for remark entries. convertType makes slot 2 a
 * Double and parses slots 7, 8, 9, 11 and 12 as yyyy-MM-dd Dates, so the getters for those slots
 * return a Date or null. Slots it does not touch keep the strings they arrived as, and the String
 * getters cast them directly. Every accessor goes through getData and setData with the named index
 * constants, and the Date and Double getters need convertType to have replaced the raw strings
 * first.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RemarkRecord extends FeedRecord {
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
	public static final int LAST_INDEX = 13;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss");

	public RemarkRecord() {
		// LAST_INDEX is the slot count, 13, one past REVISED_DATE_INDEX.
		super(LAST_INDEX);
	}

	// parses the sequence number and the date columns from their raw strings
	protected void convertType() {
		// Two case groups share the same parse-or-null handling: the record and revised dates at
		// 11 and 12, and the start, note and remark dates at 7 to 9.
		for (int i = 0; i < LAST_INDEX; i++)
			switch (i) {
			case 11:
			case 12:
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
			case START_INDEX:
			case NOTE_INDEX:
			case REMARK_INDEX:
				// An empty string sets null without parsing; text not matching yyyy-MM-dd throws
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
		// Stores the Integer as a Double, so 3 becomes 3.0, matching the type convertType puts in
		// slot 2.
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

	public Date getStartDate() {
		return (Date) getData(START_INDEX);
	}

	public void setStartDate(Date startDate) {
		setData(startDate, START_INDEX);
	}

	public Date getNoteDate() {
		return (Date) getData(NOTE_INDEX);
	}

	public void setNoteDate(Date noteDate) {
		setData(noteDate, NOTE_INDEX);
	}

	public Date getRemarkDate() {
		return (Date) getData(REMARK_INDEX);
	}

	public void setRemarkDate(Date remarkDate) {
		setData(remarkDate, REMARK_INDEX);
	}

	public Date getResultDate() {
		return (Date) getData(RESULT_INDEX);
	}

	public void setResultDate(Date resultDate) {
		setData(resultDate, RESULT_INDEX);
	}

	public Date getRecordDate() {
		return (Date) getData(RECORD_DATE_INDEX);
	}

	public void setRecordDate(Date date) {
		setData(date, RECORD_DATE_INDEX);
	}

	public Date getRevisedDate() {
		return (Date) getData(REVISED_DATE_INDEX);
	}

	public void setRevisedDate(Date date) {
		setData(date, REVISED_DATE_INDEX);
	}
}
