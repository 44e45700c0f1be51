package brarizo.feed.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brarizo.ux.table2.DataRow;

import brarizo.feed.core.Utils;

/**
 * One day of buying and selling of a stock by an investor group, in the BrokerSummaryColumns
 * layout. A reply line holds a free first field, then date (yyyy-MM-dd), stock, name, buy
 * frequency, buy volume, buy value, sell frequency, sell volume, sell value, buy total frequency,
 * buy total volume, sell total frequency, sell total volume; averages, nets and totals are
 * computed. Values come in rupiah and are kept in millions, as the "Val (M)" columns show them.
 */
public class ForeignActivity extends DataRow {
	public static final int DATE = 0, STOCK = 1, NAME = 2, BUY_FREQ = 3, BUY_VOLUME = 4, BUY_VALUE = 5,
			BUY_AVG = 6, SELL_FREQ = 7, SELL_VOLUME = 8, SELL_VALUE = 9, SELL_AVG = 10, NET_VOLUME = 11,
			NET_VALUE = 12, TOTAL_VOLUME = 13, TOTAL_VALUE = 14, BUY_TOTAL_FREQ = 15, BUY_TOTAL_VOLUME = 16,
			SELL_TOTAL_FREQ = 17, SELL_TOTAL_VOLUME = 18, FIELD_COUNT = 19;

	private static final double MILLION = 1000000.0;

	private Object[] values = new Object[FIELD_COUNT];

	/**
	 * Reads a domestic-activity reply line split on "|". An unreadable date is left null.
	 */
	public void parse(String[] fields, SimpleDateFormat dateFormat) {
		try {
			values[DATE] = dateFormat.parse(fields[1]);
		} catch (Exception ex) {
			values[DATE] = null;
		}
		values[STOCK] = fields[2];
		values[NAME] = fields[3];
		values[BUY_FREQ] = number(fields, 4);
		values[BUY_VOLUME] = number(fields, 5);
		values[BUY_VALUE] = number(fields, 6);
		values[SELL_FREQ] = number(fields, 7);
		values[SELL_VOLUME] = number(fields, 8);
		values[SELL_VALUE] = number(fields, 9);
		values[BUY_TOTAL_FREQ] = number(fields, 10);
		values[BUY_TOTAL_VOLUME] = number(fields, 11);
		values[SELL_TOTAL_FREQ] = number(fields, 12);
		values[SELL_TOTAL_VOLUME] = number(fields, 13);
		double bvol = ((Double) values[BUY_VOLUME]).doubleValue(), bval = ((Double) values[BUY_VALUE]).doubleValue();
		double svol = ((Double) values[SELL_VOLUME]).doubleValue(), sval = ((Double) values[SELL_VALUE]).doubleValue();
		values[BUY_AVG] = new Double(bvol == 0 ? 0 : bval / bvol);
		values[SELL_AVG] = new Double(svol == 0 ? 0 : sval / svol);
		values[NET_VOLUME] = new Double(bvol - svol);
		values[BUY_VALUE] = new Double(bval / MILLION);
		values[SELL_VALUE] = new Double(sval / MILLION);
		values[NET_VALUE] = new Double((bval - sval) / MILLION);
		values[TOTAL_VOLUME] = new Double(bvol + svol);
		values[TOTAL_VALUE] = new Double((bval + sval) / MILLION);
	}

	/**
	 * Reads a foreign-activity reply line, which has the same layout.
	 */
	public void parseForeign(String[] fields, SimpleDateFormat dateFormat) {
		parse(fields, dateFormat);
	}

	private static Double number(String[] fields, int index) {
		return new Double(index < fields.length ? Utils.parseDoubleOrDefault(fields[index], 0.0) : 0.0);
	}

	public Date getDate() {
		return (Date) values[DATE];
	}

	public String getCode() {
		return (String) values[STOCK];
	}

	@Override
	public Object getData(int index) {
		return values[index];
	}

	@Override
	public void setData(Object value, int index) {
		values[index] = value;
	}

	@Override
	public int getColumnCount() {
		return FIELD_COUNT;
	}
}
