/*
 * Holds one news item in seven String slots. Slots 3 to 6 carry ID, Subject, Title and Content,
 * and slots 0 to 2 follow the header, type and seqno layout of FeedColumns2.
 */
package brarizo.feed.model;

public final class NewsRecord extends FeedRecord {
	private static final long	serialVersionUID	= 1681132210428041847L;

	public static final int		ID_INDEX			= 3;

	public static final int		SUBJECT_INDEX		= 4;
	public static final int		TITLE_INDEX			= 5;
	public static final int		CONTENT_INDEX		= 6;
	public static final int		FIELD_COUNT			= 7;

	public NewsRecord() {
		super(FIELD_COUNT);
	}

	/**
	 * Fills the slots from a text line through FeedRecord.
	 */
	public NewsRecord(String line) {
		super(FIELD_COUNT, line);
	}

	/**
	 * Left empty, so every slot keeps the value the base class stored, which lets the getters cast
	 * it to String.
	 */
	protected void convertType() {
	}

	public String getTitle() {
		return ( String)getData(TITLE_INDEX);
	}

	public void setTitle(String _title) {
		setData(_title, TITLE_INDEX);
	}

	public String getSubject() {
		return ( String)getData(SUBJECT_INDEX);
	}

	public void setSubject(String _subject) {
		setData(_subject, SUBJECT_INDEX);
	}
	
	public String getID() {
		return ( String)getData( ID_INDEX);
	}
	
	public void setID( String _ID) {
		setData( _ID, ID_INDEX);
	}
	
	public String getContent() {
		return (String) getData( CONTENT_INDEX);
	}
	
	public void setContent(String _Content) {
		setData(_Content, CONTENT_INDEX);
	}
	

	/**
	 * The sequence number in slot 2; throws NumberFormatException if it is not numeric text.
	 */
	public double getSeqno() {
		return Double.parseDouble((String) getData(2));
	}
}
