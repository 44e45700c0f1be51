package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Column definitions.
 *
 */
public final class IndexColumns {

	/**
	 * Positions line up with widths, order and sorted, which all hold 14 entries.
	 */
	public static String[] headers = {
		"header",
		"type",
		"seqno",
		//extras
		"Code",
		"High",
		"Low",
		"Last",
		"Value",
		"Volume",
		"Freq",
		"Prev",
		"Name",
		"Chg",
		"%",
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
		0,
		0,
		0,
		0,
		0,
	};

	/**
	 * High, Low and Name have zero width, hidden along with the first three.
	 */
	public static int[] widths = {
		0,
		0,
		0,

		100,
		0,
		0,
		100,
		100,
		100,
		100,
		100,
		0,
		100,
		100,
	};

	public static int[] order = {
		0, // header
		1, // type
		2, // seqno
		3, // code
		4, // high
		5, //low
		6, //last
		7, //value
		8, //volume
		9, //freq
		10, //prev
		11, //name
		12, //chg
		13, //pct

	};

	/**
	 * No column is marked sortable.
	 */
	public static boolean[] sorted = {
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,
		false,

		false,
		false,
	};

	public static final FeedCellRenderer rendererFactory = new FeedCellRenderer();

	/**
	 * Convenience method for creating a hash table of default values.
	 * @return Hashtable containing default values.
	 */
	public static Hashtable getSettings() {
		Hashtable hash = new Hashtable();
		hash.put("header", headers.clone());
		hash.put("alignment", alignments.clone());
		hash.put("width", widths.clone());
		hash.put("order", order.clone());
		hash.put("sorted", sorted.clone());
		// Default sort is column 3, Code, although every column is marked unsortable.
		hash.put("sortcolumn", new Integer(3));
		hash.put("sortascending", new Boolean(true));
		hash.put("version", new Integer(3));
		return hash;
	}

	/**
	 * Get columns header.
	 * @return Vector containing columns headers.
	 */
	public static Vector getHeaders() {
		// Capacity 14 matches the header count.
		Vector headers = new Vector(14);
		for (int i = 0; i < IndexColumns.headers.length; i++)
			headers.addElement(IndexColumns.headers[i]);
		return headers;
	}

	/**
	 * Creates the row cells for the given data row.
	 * @param data DataRow
	 * @return List
	 */
	public static List createRows(DataRow data) {
		List cells = new Vector(14);

		// Builds a fixed 14 cells rather than reading headers.length, so adding a header needs
		// this count raised too. A failed cell makes every later add fail.
		for (int i = 0; i < 14; i++) {
			try {
				NullDisplayRow dep = new NullDisplayRow(data, i);
				cells.add(i, dep);
			}
			catch (Exception ex) {}
		}
		return cells;
	}
}
