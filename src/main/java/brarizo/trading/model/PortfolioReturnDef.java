/*
 * Supplies the default layout of the portfolio-return table: header names, alignment, widths,
 * display order, per-column sort flags and hidden columns. getTableDef packs these into a
 * Hashtable under string keys such as "header", "width" and "hide", and getHeader returns only the
 * names as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class PortfolioReturnDef {
	public static String[] dataHeader = { "No", "Date", "Asset", "Cash",
			"Withdrawal", "Profit", "Yield" };
	public static int[] defaultHeaderAlignment = { 0, 0, 0, 0, 0, 0, 0 };
	public static int[] defaultColumnOrder = { 0, 1, 2, 3, 4, 5, 6 };
	/**
	 * Column 0 ("No") gets width 0 and is also listed in columnhide.
	 */
	public static int[] defaultColumnWidth = { 0, 100, 100, 100, 100, 100, 100 };
	public static int[] columnhide = { 0 };
	public static boolean[] columnsortfalse = { false, false, false, false,
			false, false, false };

	public static Hashtable getTableDef() {
		Hashtable hashTable = new Hashtable();
		// Each array is cloned so a caller that edits the returned definition does not change
		// these shared static defaults.
		String[] header = dataHeader.clone();
		hashTable.put("header", header);
		hashTable.put("alignment", defaultHeaderAlignment.clone());
		hashTable.put("width", defaultColumnWidth.clone());
		hashTable.put("order", defaultColumnOrder.clone());
		hashTable.put("sorted", columnsortfalse.clone());
		hashTable.put("sortcolumn", new Integer(0));
		hashTable.put("sortascending", new Boolean(true));
		hashTable.put("hide", columnhide.clone());
		hashTable.put("version", new Integer(1));
		return hashTable;
	}

	public static Vector getHeader() {
		Vector header = new Vector(PortfolioReturn.CIDN_ROW_SIZE);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
		return header;
	}
}
