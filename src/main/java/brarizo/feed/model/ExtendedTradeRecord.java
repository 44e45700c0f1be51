package brarizo.feed.model;

/**
 * Scheduled public expose (corporate action "schedule expose") in the DayVenueFeedSpec layout:
 * header, type, seqno, code, day, date, time, date time, venue, created date, revised date. Day,
 * time and date time stay text.
 */
public class ExtendedTradeRecord extends TradeRecord {
	private static final long serialVersionUID = 1L;

	public static final int DAY_INDEX = 4;
	public static final int DATE_INDEX = 5;
	public static final int TIME_INDEX = 6;
	public static final int DATE_TIME_INDEX = 7;
	public static final int VENUE_INDEX = 8;
	public static final int CREATED_DATE_INDEX = 9;
	public static final int REVISED_DATE_INDEX = 10;
	public static final int FIELD_COUNT = 11;

	public ExtendedTradeRecord() {
		super(FIELD_COUNT);
	}

	protected int[] getDateIndexes() {
		return new int[] { DATE_INDEX, CREATED_DATE_INDEX, REVISED_DATE_INDEX };
	}

	public String getVenue() {
		return (String) getData(VENUE_INDEX);
	}
}
