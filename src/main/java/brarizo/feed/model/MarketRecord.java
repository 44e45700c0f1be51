package brarizo.feed.model;

/**
 * One row of the market summary screen: up to three groups (regular, cash and negotiated, or the
 * titles FeedConfigurator gives them), each a label with volume, value and frequency as formatted
 * text. The row id (R1, TITLE, ...) sits in the last slot, which the table keys on.
 */
public final class MarketRecord extends FeedRecord {
	private static final long serialVersionUID = 1L;

	public static final int MARKET = 0, VOLUME = 1, VALUE = 2, FREQ = 3;
	public static final int MARKET_ALT = 4, VOLUME_ALT = 5, VALUE_ALT = 6, FREQ_ALT = 7;
	public static final int MARKET_LAST = 8, VOLUME_LAST = 9, VALUE_LAST = 10, FREQ_LAST = 11;
	public static final int TYPE = 17;
	public static final int FIELD_COUNT = 18;

	public MarketRecord() {
		super(FIELD_COUNT);
	}

	protected void convertType() {
	}

	public String getType() { return (String) getData(TYPE); }
	public void setType(String s) { setData(s, TYPE); }
	public String getMarket() { return (String) getData(MARKET); }
	public void setMarket(String s) { setData(s, MARKET); }
	public void setVolume(String s) { setData(s, VOLUME); }
	public void setValue(String s) { setData(s, VALUE); }
	public void setFreq(String s) { setData(s, FREQ); }
	public void setMarketAlt(String s) { setData(s, MARKET_ALT); }
	public void setVolumeAlt(String s) { setData(s, VOLUME_ALT); }
	public void setValueAlt(String s) { setData(s, VALUE_ALT); }
	public void setFreqAlt(String s) { setData(s, FREQ_ALT); }
	public void setMarketLast(String s) { setData(s, MARKET_LAST); }
	public void setVolumeLast(String s) { setData(s, VOLUME_LAST); }
	public void setValueLast(String s) { setData(s, VALUE_LAST); }
	public void setFreqLast(String s) { setData(s, FREQ_LAST); }
}
