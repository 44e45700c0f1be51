package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;

/**
 * Result of a shareholders' meeting (corporate action "result share") in the ResultTableConfig
 * layout: header, type, seqno, code, date, result, created date, revised date.
 */
public class TradeRecord extends FeedRecord {
	private static final long serialVersionUID = 1L;

	public static final int CODE_INDEX = 3;
	public static final int DATE_INDEX = 4;
	public static final int RESULT_INDEX = 5;
	public static final int CREATED_DATE_INDEX = 6;
	public static final int REVISED_DATE_INDEX = 7;
	public static final int FIELD_COUNT = 8;

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public TradeRecord() {
		this(FIELD_COUNT);
	}

	protected TradeRecord(int fieldCount) {
		super(fieldCount);
	}

	/** The slots that hold dates. */
	protected int[] getDateIndexes() {
		return new int[] { DATE_INDEX, CREATED_DATE_INDEX, REVISED_DATE_INDEX };
	}

	/**
	 * The dates read as yyyy-MM-dd; empty or unparsable text becomes null. The seqno becomes a
	 * Double.
	 */
	protected void convertType() {
		int[] dates = getDateIndexes();
		for (int i = 0; i < dates.length; i++)
			try {
				vdata.setElementAt(DATE_FORMAT.parse((String) vdata.elementAt(dates[i])), dates[i]);
			} catch (Exception ex) {
				vdata.setElementAt(null, dates[i]);
			}
		vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(2), 0.0)), 2);
	}

	public String getCode() {
		return (String) getData(CODE_INDEX);
	}

	public String getResult() {
		return (String) getData(RESULT_INDEX);
	}
}
