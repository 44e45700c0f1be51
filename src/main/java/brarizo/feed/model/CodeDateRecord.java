/*
 * Typed view over a twelve-slot FeedRecord row for code and date entries. convertType replaces the
 * raw string in slot 2 with a Double and the strings in slots 7, 10 and 11 with Dates. The Double
 * and Date getters cast what they read, so they rely on that conversion having run first. Setters
 * write through setData and store the same types.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CodeDateRecord extends FeedRecord {
	public static final int CODE_INDEX = 3;
	public static final int LABEL_INDEX = 4;
	public static final int ORIGIN_INDEX = 5;
	public static final int KIND_INDEX = 6;
	public static final int START_INDEX = 7;
	public static final int NOTE_INDEX = 8;
	public static final int REMARK_INDEX = 9;
	public static final int RECORD_DATE_INDEX = 10;
	public static final int REVISED_DATE_INDEX = 11;
	public static final int END_INDEX = 12;
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	public CodeDateRecord() {
		// END_INDEX, 12, is both the slot count and the loop bound in convertType, so valid slots
		// are 0 to 11.
		super(END_INDEX);
	}

	// parses the sequence number and the date columns from their raw strings
	protected void convertType() {
		for (int i = 0; i < END_INDEX; i++)
			switch (i) {
			case RECORD_DATE_INDEX:
			case REVISED_DATE_INDEX:
			case START_INDEX:
				// Both an empty string and text that does not match yyyy-MM-dd end as null, so a
				// null date means missing or unreadable input.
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
			// Slot 2 holds the sequence number; 0.0 is passed as the fallback value to
			// Utils.parseDoubleOrDefault.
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

	/**
	 * Takes an Integer but stores a Double so getSeqno's cast holds; for example 5 is stored as
	 * 5.0, and null clears the slot.
	 */
	public void setSeqno(Integer seqno) {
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

	public void setLabel(String venue) {
		setData(venue, LABEL_INDEX);
	}

	public String getRemark() {
		return (String) getData(REMARK_INDEX);
	}

	public void setRemark(String remark) {
		setData(remark, REMARK_INDEX);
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
