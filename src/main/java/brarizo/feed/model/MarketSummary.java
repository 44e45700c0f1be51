package brarizo.feed.model;

import brarizo.feed.core.Utils;

/**
 * Traded totals of one market (a board, TOTAL, or a foreign total) in the FeedColumns layout:
 * market, value, volume, frequency.
 */
public final class MarketSummary extends FeedRecord {
	private static final long serialVersionUID = 1L;

	public static final int MARKET_INDEX = 0;
	public static final int VALUE_INDEX = 1;
	public static final int VOLUME_INDEX = 2;
	public static final int FREQUENCY_INDEX = 3;
	public static final int FIELD_COUNT = 4;

	public MarketSummary() {
		super(FIELD_COUNT);
	}

	public MarketSummary(String line) {
		super(FIELD_COUNT, line);
	}

	/**
	 * Value, volume and frequency become Doubles, 0.0 where the text does not parse.
	 */
	protected void convertType() {
		for (int i = VALUE_INDEX; i <= FREQUENCY_INDEX; i++) {
			if (vdata.elementAt(i) instanceof String)
				vdata.setElementAt(new Double(Utils.parseDoubleOrDefault((String) vdata.elementAt(i), 0.0)), i);
		}
	}

	public String getMarket() {
		return (String) getData(MARKET_INDEX);
	}

	public void setMarket(String market) {
		setData(market, MARKET_INDEX);
	}

	public Double getValue() {
		return (Double) getData(VALUE_INDEX);
	}

	public void setValue(Double value) {
		setData(value, VALUE_INDEX);
	}

	public Double getVolume() {
		return (Double) getData(VOLUME_INDEX);
	}

	public void setVolume(Double volume) {
		setData(volume, VOLUME_INDEX);
	}

	public Double getFrequency() {
		return (Double) getData(FREQUENCY_INDEX);
	}

	public void setFrequency(Double frequency) {
		setData(frequency, FREQUENCY_INDEX);
	}
}
