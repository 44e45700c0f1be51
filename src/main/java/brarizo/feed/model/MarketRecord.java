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
	public void setType(String type) { setData(type, TYPE); }
	public String getMarket() { return (String) getData(MARKET); }
	public void setMarket(String market) { setData(market, MARKET); }
	public void setVolume(String volume) { setData(volume, VOLUME); }
	public void setValue(String value) { setData(value, VALUE); }
	public void setFreq(String freq) { setData(freq, FREQ); }
	public void setMarketAlt(String marketAlt) { setData(marketAlt, MARKET_ALT); }
	public void setVolumeAlt(String volumeAlt) { setData(volumeAlt, VOLUME_ALT); }
	public void setValueAlt(String valueAlt) { setData(valueAlt, VALUE_ALT); }
	public void setFreqAlt(String freqAlt) { setData(freqAlt, FREQ_ALT); }
	public void setMarketLast(String marketLast) { setData(marketLast, MARKET_LAST); }
	public void setVolumeLast(String volumeLast) { setData(volumeLast, VOLUME_LAST); }
	public void setValueLast(String valueLast) { setData(valueLast, VALUE_LAST); }
	public void setFreqLast(String freqLast) { setData(freqLast, FREQ_LAST); }
}
