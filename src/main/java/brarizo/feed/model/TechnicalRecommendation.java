package brarizo.feed.model;

import java.util.Date;

/**
 * The technical signal of one stock in the SignalColumns layout (code, signal, time, date, last,
 * change, %, stock type), with the Fibonacci levels and notes the signal detail screen shows.
 */
public final class TechnicalRecommendation extends FeedRecord {
	private static final long serialVersionUID = 1L;

	public static final int CODE = 0, SIGNAL = 1, TIME = 2, DATE = 3, LAST = 4, CHANGE = 5, PERCENT = 6,
			STOCK_TYPE = 7, FIELD_COUNT = 8;

	private Date date = new Date();
	private String note = "";
	private boolean active;
	private String noteOne = "";
	private String noteTwo = "";
	private String[] areas = { "", "", "" };
	private String[] extras = { "", "", "", "" };
	private String previousRecommendation = "";

	public TechnicalRecommendation() {
		super(FIELD_COUNT);
	}

	protected void convertType() {
	}

	public String getSymbol() { return (String) getData(CODE); }
	public String getCode() { return (String) getData(CODE); }
	public void setCode(String code) { setData(code, CODE); }
	public String getSignalType() { return (String) getData(SIGNAL); }
	public void setSignalType(String signal) { setData(signal, SIGNAL); }
	public Double getPrice() { return (Double) getData(LAST); }
	public void setPrice(Double price) { setData(price, LAST); }
	/** the change of the last price from the previous close */
	public Double getTarget() { return (Double) getData(CHANGE); }
	public void setTarget(Double change) { setData(change, CHANGE); }
	/** the change in percent */
	public Double getStopLoss() { return (Double) getData(PERCENT); }
	public void setStopLoss(Double percent) { setData(percent, PERCENT); }
	public void setStockType(String type) { setData(type, STOCK_TYPE); }
	public Date getDate() { return date; }
	public void setDate(Date date, String day, String time) { this.date = date; setData(day, DATE); setData(time, TIME); }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
	/** the trend text */
	public String getNoteOne() { return noteOne; }
	public void setNoteOne(String noteOne) { this.noteOne = noteOne; }
	/** the strength: one sign character per step, "-" for bearish and "+" otherwise */
	public String getNoteTwo() { return noteTwo; }
	public void setNoteTwo(String noteTwo) { this.noteTwo = noteTwo; }
	public String getPrimaryArea() { return areas[0]; }
	public String getSecondaryArea() { return areas[1]; }
	public String getTertiaryArea() { return areas[2]; }
	public void setArea(int i, String label, String value) { areas[i] = label; extras[i] = value; }
	public String getPreviousRecommendation() { return previousRecommendation; }
	public void setPreviousRecommendation(String label, String value) { previousRecommendation = label; extras[3] = value; }
	public String getExtraOne() { return extras[0]; }
	public String getExtraTwo() { return extras[1]; }
	public String getExtraThree() { return extras[2]; }
	public String getExtraFour() { return extras[3]; }
}
