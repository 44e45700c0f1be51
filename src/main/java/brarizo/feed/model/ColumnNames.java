package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

/**
 * Headers and column settings of the stock summary table (StockSummary rows): header i names data
 * slot i of the record.
 */
public final class ColumnNames {
	public static String[] names = { "header", "type", "seqno", "Stock", "Board", "Sector", "Prev", "High", "Low",
			"Last", "Chg", "Volume", "Value", "Freq", "Bid", "Offer", "Open", "Foreign", "Market Cap",
			"Shares", "Adj Price", "%", "PER", "Name", "Turnover", "Remark", "Alias" };
	public static final String[] HEADERS = names;
	public static final String[] HEADER = names;
	public static final String[] headers = names;

	public static int[] alignments = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };
	/**
	 * header, type, seqno, sector and alias are hidden.
	 */
	public static int[] widths = { 0, 0, 0, 60, 40, 0, 60, 60, 60, 60, 60, 80, 100, 60, 70, 60, 70, 80, 100, 100,
			60, 50, 50, 150, 60, 60, 0 };
	public static int[] order = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26 };
	public static boolean[] sorted = { true, true, true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true, true, true, true };

	public static final QuoteCellRenderer2 cellRenderer = new QuoteCellRenderer2();
	public static final QuoteCellRenderer2 TABLE_COLUMNS = cellRenderer;

	/**
	 * The settings are cloned, so a screen that edits its layout leaves the defaults untouched.
	 * Sorted by Stock, ascending.
	 */
	public static Hashtable getDefaultLayout() {
		Hashtable settings = new Hashtable();
		settings.put("header", names.clone());
		settings.put("alignment", alignments.clone());
		settings.put("width", widths.clone());
		settings.put("order", order.clone());
		settings.put("sorted", sorted.clone());
		settings.put("sortcolumn", new Integer(3));
		settings.put("sortascending", new Boolean(true));
		settings.put("version", new Integer(1));
		return settings;
	}

	public static Hashtable getSettings() {
		return getDefaultLayout();
	}

	public static Hashtable getDefaultTableProperties() {
		return getDefaultLayout();
	}

	public static Hashtable defaultTable() {
		return getDefaultLayout();
	}

	public static Hashtable createTableProperties() {
		return getDefaultLayout();
	}

	public static Hashtable getStockSettings() {
		return getDefaultLayout();
	}

	public static Hashtable defaultSettings() {
		return getDefaultLayout();
	}

	public static Vector getHeaders() {
		Vector v = new Vector(names.length);
		for (int i = 0; i < names.length; i++)
			v.addElement(names[i]);
		return v;
	}

	public static Vector getHeader() {
		return getHeaders();
	}

	/**
	 * One SummaryColumn per column; a failed cell stops the list short.
	 */
	public static List createRows(DataRow row) {
		List list = new Vector(names.length);
		for (int i = 0; i < names.length; i++)
			try {
				list.add(i, new SummaryColumn(row, i));
			} catch (Exception ex) {
			}
		return list;
	}
}
