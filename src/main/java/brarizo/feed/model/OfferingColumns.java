package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Column definitions.
 *
 */
public final class OfferingColumns {

	/**
	 * Positions match OfferingRecord indices. OfferingCellRenderer compares column names against
	 * these strings for alignment.
	 */
	public static String[] headers = {
		"header",
		"type",
		"seqno",
		//extras
		"Comp",
		"Business",
		"NominalShare",
		"Total Share",
		"Percent Share",
		"Effdate",
		"Offer Date",
		"Offerend",
		"Allotment",
		"Record Date",
		"Listingdate",
		"Under Writer",
		"Nom Share",
		"Val Share",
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
		0,
		0,
		0,

	};

	/**
	 * Zero widths hide header, type and seqno.
	 */
	public static int[] widths = {
		0,
		0,
		0,

		100,
		100,
		150,
		150,
		150,

		50,
		50,
		100,

		100,
		100,
		100,
		100,
		100,
		100,

	};

	/**
	 * Display order puts Comp and Business first, then Under Writer, Nom Share and Val Share, then
	 * the remaining fields.
	 */
	public static int[] order = {
		0,
		1,
		2,
		3,
		4,

		14,
		15,
		16,

		5,
		6,
		7,
		8,
		9,
		10,
		11,
		12,
		13,

	};

	/**
	 * Field indices of a reduced column set, in display order.
	 */
	public static int[] visibleColumns = {
		0, // header
		1, // type
		2, // seqno
		8, // Effdate
		10, // Offerend
		11, // Allotment
		13, // Listingdate
		5, // nominal
		7, // percent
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
		true,
		true,
		true,
		true,
		true,
		true,
		true,
		true,

	};

	public static final OfferingRendererFactory rendererFactory = new OfferingRendererFactory();

	/**
	 * Convenience method for creating a hash table of default values.
	 * @return Hashtable containing default values.
	 */
	public static Hashtable getSettings() {
		// Arrays are cloned so edits to the returned settings leave these defaults unchanged.
		Hashtable hash = new Hashtable();
		hash.put("header", headers.clone());
		hash.put("alignment", alignments.clone());
		hash.put("width", widths.clone());
		hash.put("order", order.clone());
		hash.put("sorted", sorted.clone());
		// Default sort is column 12, Record Date.
		hash.put("sortcolumn", new Integer(12));
		hash.put("sortascending", new Boolean(true));
		hash.put("version", new Integer(3));
		return hash;
	}

	/**
	 * Get columns header.
	 * @return Vector containing columns headers.
	 */
	public static Vector getHeaders() {
		Vector headers = new Vector(OfferingRecord.EXTRA_COLUMN);
		for (int i = 0; i < OfferingColumns.headers.length; i++)
			headers.addElement(OfferingColumns.headers[i]);
		return headers;
	}

	/**
	 * Creates the row cells for the given data row.
	 * @param data DataRow
	 * @return List
	 */
	public static List createRows(DataRow data) {
		List cells = new Vector(OfferingRecord.EXTRA_COLUMN);

		// After the first failed cell, later adds at index i exceed the list size, so the list
		// stops there.
		for (int i = 0; i < OfferingRecord.EXTRA_COLUMN; i++) {
			try {
				cells.add(i, new OfferingRow(data, i));
			}
			catch (Exception ex) {}
		}
		return cells;
	}
}
