package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.text.SimpleDateFormat;

/**
 * One quarterly financial report of a stock, as the quarterly query returns it: header, type,
 * seqno, code, year, quarter, period end date (yyyy-MM-dd), two text fields, then the figures from
 * slot 9 on, which become Doubles (0.0 where a figure is missing).
 */
public class Bonus extends FeedRecord {
	private static final long serialVersionUID = 1L;

	public static final int CODE_INDEX = 3;
	public static final int YEAR_INDEX = 4;
	public static final int QUARTER_INDEX = 5;
	public static final int DATE_INDEX = 6;
	public static final int FIRST_FIGURE_INDEX = 9;
	public static final int FIELD_COUNT = 60;

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	public Bonus() {
		super(FIELD_COUNT);
	}

	protected void convertType() {
		try {
			vdata.setElementAt(DATE_FORMAT.parse((String) vdata.elementAt(DATE_INDEX)), DATE_INDEX);
		} catch (Exception ex) {
			vdata.setElementAt(null, DATE_INDEX);
		}
		for (int i = FIRST_FIGURE_INDEX; i < vdata.size(); i++)
			vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0.0)), i);
	}

	public String getCode() {
		return (String) getData(CODE_INDEX);
	}
}
