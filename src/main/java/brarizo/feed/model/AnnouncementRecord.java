/*
 * Stores one announcement as eleven fields and lets the table framework read and write them by
 * column index through getData and setData. The index constants follow the header order in
 * AnnouncementColumns, so index 6 is the column headed "Type".
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.SizedDataRow;

public class AnnouncementRecord extends SizedDataRow {
	public static final int	ID_INDEX					= 0;
	public static final int	DATE_INDEX					= 1;
	public static final int	TIME_INDEX					= 2;
	public static final int	TITLE_INDEX					= 3;
	public static final int	SUBJECT_INDEX				= 4;
	public static final int	CONTENT_INDEX				= 5;
	public static final int TYPE_INDEX					= 6;
	public static final int EXPIRED_DATE_INDEX 			= 7;
	public static final int LINK_INDEX					= 8;
	public static final int BANNER_LINK_INDEX 			= 9;
	public static final int IS_SEND_INDEX 				= 10;
	
	/**
	 * The ID is the only Long field, and every other slot is a String.
	 */
	private Long			id;
	private String			date;
	private String			time;
	private String 			title;
	private String 			subject;
	private String 			content;
	private String 			type;
	private String 			expiredDate;
	private String 			link;
	private String 			bannerLink;
	private String 			isSend;
	/**
	 * Passed to SizedDataRow as the row size; it equals the number of index constants, 0 through
	 * 10.
	 */
	public static final int	FIELD_COUNT					= 11;

	public AnnouncementRecord() {
		super(FIELD_COUNT);
	}


	/**
	 * Any index outside 0..10 falls through and returns null.
	 */
	public Object getData(int index) {
		switch (index) {
		case ID_INDEX:
			return id;
		case DATE_INDEX:
			return date;
		case TIME_INDEX:
			return time;
		case TITLE_INDEX:
			return title;
		case SUBJECT_INDEX:
			return subject;
		case CONTENT_INDEX:
			return content;
		case TYPE_INDEX:
			return type;
		case EXPIRED_DATE_INDEX:
			return expiredDate;
		case LINK_INDEX:
			return link;
		case BANNER_LINK_INDEX:
			return bannerLink;
		case IS_SEND_INDEX:
			return isSend;
		}
		return null;
	}


	/**
	 * Each slot casts to its field's type, so setData("5", ID_INDEX) throws ClassCastException. An
	 * index outside 0..10 is ignored.
	 */
	public void setData(Object value, int index) {
		switch (index) {
		case ID_INDEX:
			id = ( Long)value;
			break;
		case DATE_INDEX:
			date = ( String)value;
			break;
		case TIME_INDEX:
			time = ( String)value;
			break;
		case TITLE_INDEX:
			title = ( String)value;
			break;
		case SUBJECT_INDEX:
			subject = ( String)value;
			break;
		case CONTENT_INDEX:
			content = ( String)value;
			break;
		case TYPE_INDEX:
			type = ( String)value;
			break;
		case EXPIRED_DATE_INDEX:
			expiredDate = ( String)value;
			break;
		case LINK_INDEX:
			link = ( String)value;
			break;
		case BANNER_LINK_INDEX:
			bannerLink = ( String)value;
			break;
		case IS_SEND_INDEX:
			isSend = ( String)value;
			break;
		}
	}
}
