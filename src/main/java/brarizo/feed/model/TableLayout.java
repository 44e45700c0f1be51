package brarizo.feed.model;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Headers and settings of the market summary table (MarketRecord rows). Slots 12 to 16 are unused
 * and the row id in slot 17 is hidden.
 */
public final class TableLayout {
	public static String[] headers = { "Market", "Volume", "Value", "Freq", "Market", "Volume", "Value", "Freq",
			"Market", "Volume", "Value", "Freq", "", "", "", "", "", "Id" };
	public static int[] alignments = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] widths = { 100, 90, 110, 70, 100, 90, 110, 70, 100, 90, 110, 70, 0, 0, 0, 0, 0, 0 };
	public static int[] order = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
	public static boolean[] sorted = { false, false, false, false, false, false, false, false, false, false, false,
			false, false, false, false, false, false, false };

	public static final NumberCellRenderer RENDERER = new NumberCellRenderer();

	/**
	 * Rows keep the order FeedConfigurator adds them in, so the sort column is -1 (none).
	 */
	public static Hashtable createDefaults() {
		Hashtable settings = new Hashtable();
		settings.put("header", headers.clone());
		settings.put("alignment", alignments.clone());
		settings.put("width", widths.clone());
		settings.put("order", order.clone());
		settings.put("sorted", sorted.clone());
		settings.put("sortcolumn", new Integer(-1));
		settings.put("sortascending", new Boolean(true));
		return settings;
	}

	public static Vector headerVector() {
		Vector v = new Vector(headers.length);
		for (int i = 0; i < headers.length; i++)
			v.addElement(headers[i]);
		return v;
	}
}
