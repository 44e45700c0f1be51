package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Column definitions.
 *
 */
public final class TradeColumns {

	/**
	 * Array positions match TradeItem field indices. TradeItemRenderer picks formatting by these
	 * strings, so renaming one changes how that column renders.
	 */
	public static String[] headers = {
		"header",
		"type",
		"seqno",
		//extras
		"Market", "Value", "Prev",
		"+ / -", "%", "Nama"
	};

	public static int[] alignments = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
	};

	/**
	 * Zero widths keep header, type and seqno out of view.
	 */
	public static int[] widths = {
		0,
		0,
		0,
		100,
		100,
		100,
		100,
		100,
		100,
	};

	/**
	 * Display order places Nama directly after Market.
	 */
	public static int[] order = {
		0, // header
		1, // type
		2, // seqno
		3, // Market
		8, // Nama
		4, // Value
		5, // Prev
		6, // Change
		7, // Percent

	};

	public static boolean[] sorted = {
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,

	};

	public static final TradeRendererFactory rendererFactory = new TradeRendererFactory();

	/**
	 * Convenience method for creating a hash table of default values.
	 * @return Hashtable containing default values.
	 */
	public static Hashtable getSettings() {
		// Arrays are cloned so edits to the returned settings leave these shared defaults
		// unchanged.
		Hashtable hash = new Hashtable();
		hash.put("header", headers.clone());
		hash.put("alignment", alignments.clone());
		hash.put("width", widths.clone());
		hash.put("order", order.clone());
		hash.put("sorted", sorted.clone());
		// Default sort is column 3, Market.
		hash.put("sortcolumn", new Integer(3));
		hash.put("sortascending", new Boolean(true));
		return hash;
	}

	/**
	 * Get columns header.
	 * @return Vector containing columns headers.
	 */
	public static Vector getHeaders() {
		Vector headers = new Vector(TradeItem.EXTRA_COLUMN);
		for (int i = 0; i < TradeColumns.headers.length; i++)
			headers.addElement(TradeColumns.headers[i]);
		return headers;
	}

	/**
	 * Creates the row cells for the given data row.
	 * @param data DataRow
	 * @return List
	 */
	public static List createRows(DataRow data) {
		List cells = new Vector(TradeItem.EXTRA_COLUMN);

		// If one cell fails, each later add at index i exceeds the list size and fails too. The
		// list therefore ends at the first failure.
		for (int i = 0; i < TradeItem.EXTRA_COLUMN; i++) {
			try {
				cells.add(i, new TradeRow(data, i));
			}
			catch (Exception ex) {}
		}
		return cells;
	}
}
