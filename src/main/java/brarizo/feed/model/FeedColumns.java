/*
 * Supplies the market totals table's four columns: their default settings, a header Vector and one
 * cell per column of a row. getDefaultSettings clones every array, so a table that resizes or
 * reorders its columns changes only its own copy. codeLabels gives the markets the table starts
 * with.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

/**
 * Headers and settings of the market totals table (MarketSummary rows).
 */
public final class FeedColumns {
	public static String[] headers = { "Market", "Value", "Volume", "Freq" };
	public static int[] alignments = { 0, 0, 0, 0 };
	public static int[] widths = { 100, 120, 120, 80 };
	public static int[] order = { 0, 1, 2, 3 };
	public static boolean[] sorted = { false, false, false, false };

	/** the markets the table starts with, in display order, and their titles */
	public static final Map codeLabels = new LinkedHashMap();
	static {
		codeLabels.put("RG", "Regular");
		codeLabels.put("TN", "Cash");
		codeLabels.put("NG", "Negotiated");
		codeLabels.put("TOTAL", "Total");
	}

	public static final NumberCellRenderer cellRenderer = new NumberCellRenderer();

	public static Hashtable getDefaultSettings() {
		Hashtable settings = new Hashtable();
		settings.put("header", headers.clone());
		settings.put("alignment", alignments.clone());
		settings.put("width", widths.clone());
		settings.put("order", order.clone());
		settings.put("sorted", sorted.clone());
		// Column 0 is Market, so the default order is by market code, ascending.
		settings.put("sortcolumn", new Integer(0));
		settings.put("sortascending", new Boolean(true));
		return settings;
	}

	public static Vector getHeaderList() {
		Vector v = new Vector(headers.length);
		for (int i = 0; i < headers.length; i++)
			v.addElement(headers[i]);
		return v;
	}

	public static List createRows(DataRow row) {
		List list = new Vector(headers.length);
		for (int i = 0; i < headers.length; i++)
			try {
				// add(i, ...) needs the list to already hold i cells, so once one cell fails,
				// every later add throws and is swallowed too. For example, if column 1 fails, the
				// list keeps only cell 0, because add(2, ...) on a one-element list is out of
				// range.
				list.add(i, new BlankRow(row, i));
			} catch (Exception ex) {
			}
		return list;
	}
}
