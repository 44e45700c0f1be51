/*
 * Supplies the static column layout of the dividend table, one entry per DividendRecord column
 * index 0 to 13, plus a shared renderer. defaultProperties packs copies of the arrays into a
 * Hashtable under fixed keys, with sorting on column 3 ascending. createColumns builds one
 * NumberTextField per column for a given data row.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DividendTableConfig {
	public static String[] columnNames = { "header", "type", "seqno",
			"dividen code", "dividen status","dividen per share",
			"dividen payment type","dividen cum date","dividen ex date",
			"dividen record date","dividen dist date","created_date",
			"revised_date","total dividen"};

	public static int[] alignments = { 0, 0, 0, 0, 0, 0, 0, 0,0, 0, 0, 0,0,0 };

	/**
	 * Columns 0 to 2 (header, type, seqno) get width 0.
	 */
	public static int[] widths = { 0, 0, 0, 100, 100, 150, 100,100,100, 100, 100, 100,100,100 };

	public static int[] order = { 0, 1, 2, 3, 4, 5, 6, 7,8, 9, 10, 11,12,13  };

	public static boolean[] sortable = { true, true, true, true, true, true,
			true, true, true, true, true, true, true,true };
	
	public final static DividendCellRenderer defaultRenderer = new DividendCellRenderer();

	public static Hashtable defaultProperties() {
		Hashtable properties = new Hashtable();

		// Each array is cloned so changes made through the returned table leave the static
		// defaults untouched.
		Object col = columnNames.clone();
		properties.put("header", col);

		col = alignments.clone();
		properties.put("alignment", col);

		col = widths.clone();
		properties.put("width", col);

		col = order.clone();
		properties.put("order", col);

		col = sortable.clone();
		properties.put("sorted", col);

		properties.put("sortcolumn", new Integer(3));

		properties.put("sortascending", new Boolean(true));

		return properties;
	}

	public static Vector getColumnNames() {
		Vector retval = new Vector(DividendRecord.COLUMN_COUNT -2);

		for (int i = 0; i < columnNames.length; i++) {
			retval.addElement(columnNames[i]);
		}
		return retval;
	}

	public static List createColumns(DataRow d) {
		List columns = new Vector(DividendRecord.COLUMN_COUNT);

		// A failing constructor is swallowed, and the list then stops growing at that index. This
		// happens because add(i, ...) with i beyond the size throws IndexOutOfBoundsException,
		// which is swallowed too. Example: a failure at index 5 leaves 5 columns.
		for (int i = 0; i < DividendRecord.COLUMN_COUNT; i++) {
			try {
				columns.add(i, new NumberTextField(d, i));
			} catch (Exception ex) {
			}
		}

		return columns;
	}
}
