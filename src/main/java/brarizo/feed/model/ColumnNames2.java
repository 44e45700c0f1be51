package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

/**
 * Headers and settings of the broker and investor summary tables (OrderBookRecord rows of the TS*
 * feeds): header i names data slot i of the record. DetailCellRenderer colours the buy columns 7,
 * 9, 10, 11, 15 and the sell columns 8, 12, 13, 14, 16. Slot 5 ("Sector") holds the broker code
 * and 25 its name: the broker views show them, the stock views hide them.
 */
public final class ColumnNames2 {
	public static String[] columnNames = { "header", "type", "No", "Code", "Board", "Sector", "Investor", "B.Freq",
			"S.Freq", "B.Value", "B.Volume", "B.Avg", "S.Value", "S.Volume", "S.Avg", "B.Val(K)", "S.Val(K)",
			"T.Value", "T.Val(K)", "T.Volume", "T.Avg", "Net Value", "Net Val(K)", "Net Volume", "Name", "Sector Name",
			"Remarks" };
	public static int[] alignments = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0 };
	public static int[] widths = { 0, 0, 30, 60, 40, 50, 70, 60, 60, 100, 90, 70, 100, 90, 70, 80, 80, 100, 80, 90,
			70, 100, 80, 90, 150, 150, 0 };
	public static int[] order = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26 };
	public static boolean[] sorted = { false, false, false, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true, true, true, true };

	/** titles of the top-broker modes: by value, volume and frequency */
	public static final String[] MODE_NAMES = { "Value", "Volume", "Frequency" };

	public static final DetailCellRenderer cellRenderer = new DetailCellRenderer();
	public static final DetailCellRenderer RENDERER = cellRenderer;
	public static final DetailCellRenderer COLUMN_CONFIG = cellRenderer;
	public static final DetailCellRenderer TABLE_COLUMNS = cellRenderer;
	public static final DetailCellRenderer investorRenderer = cellRenderer;

	/**
	 * Sorted by total value, descending.
	 */
	public static Hashtable getDefaultLayout() {
		Hashtable settings = new Hashtable();
		settings.put("header", columnNames.clone());
		settings.put("alignment", alignments.clone());
		settings.put("width", widths.clone());
		settings.put("order", order.clone());
		settings.put("sorted", sorted.clone());
		settings.put("sortcolumn", new Integer(17));
		settings.put("sortascending", new Boolean(false));
		return settings;
	}

	public static Hashtable getTopBrokerTableProperties() {
		return getDefaultLayout();
	}

	public static Hashtable getSummaryTableProperties() {
		return getDefaultLayout();
	}

	public static Hashtable getDefaultTableLayout() {
		return getDefaultLayout();
	}

	public static Hashtable getDefaultTradeLayout() {
		return getDefaultLayout();
	}

	public static Hashtable getInvestorSettings() {
		return getDefaultLayout();
	}

	public static Hashtable createColumns() {
		return getDefaultLayout();
	}

	public static Vector getColumnNames() {
		Vector v = new Vector(columnNames.length);
		for (int i = 0; i < columnNames.length; i++)
			v.addElement(columnNames[i]);
		return v;
	}

	/**
	 * One DepthRow per column; a failed cell stops the list short.
	 */
	public static List createRows(DataRow row) {
		List list = new Vector(columnNames.length);
		for (int i = 0; i < columnNames.length; i++)
			try {
				list.add(i, new DepthRow(row, i));
			} catch (Exception ex) {
			}
		return list;
	}

	public static List parseColumns(DataRow row) {
		return createRows(row);
	}
}
