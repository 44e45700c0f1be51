/*
 * Defines the default layout of the portfolio holdings table for the fifteen PortfolioSimple
 * columns. Each array is indexed by column number. getTableDef packs cloned copies into a
 * Hashtable under keys such as "header", "order" and "hide", and getHeader returns only the names
 * as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class PortfolioSimpleDef {
	public static String[] dataHeader = { "Account", "Account ID",
			"Account Name", "I/S", "Volume", "Lot", "Available Volume",
			"Close Price", "Stock Value", "Avg Price", "P/L%", "P/L", "SecID",
			"Prev", "Acc Type" };
	public static int[] defaultHeaderAlignment = { 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0 };
	/**
	 * "Prev" (index 13) has width 0 and is also the only column marked unsortable.
	 */
	public static int[] defaultColumnWidth = { 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 0, 100 };
	/**
	 * P/L (11) is shown before P/L% (10); every other column keeps index order.
	 */
	public static int[] defaultColumnOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			11, 10, 12, 13, 14 };
	public static boolean[] columnsort = { true, true, true, true, true, true,
			true, true, true, true, true, true, true, false, true };
	/**
	 * By default Available Volume, SecID, Prev and Acc Type are hidden; columnhidedetail2 hides
	 * the same set except Acc Type.
	 */
	public static int[] columnhidedetail = { 6, 12, 13, 14 };
	public static int[] columnhidedetail2 = { 6, 12, 13 };

	public static Hashtable getTableDef() {
		Hashtable hashTable = new Hashtable();
		hashTable.put("header", dataHeader.clone());
		hashTable.put("alignment", defaultHeaderAlignment.clone());
		hashTable.put("width", defaultColumnWidth.clone());
		hashTable.put("order", defaultColumnOrder.clone());
		hashTable.put("sorted", columnsort.clone());
		hashTable.put("sortcolumn", new Integer(0));
		hashTable.put("sortascending", new Boolean(true));
		hashTable.put("hide", columnhidedetail.clone());
		return hashTable;
	}

	public static Vector getHeader() {
		Vector header = new Vector(PortfolioSimple.CIDN_NUMBEROFFIELDS);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
		return header;
	}
}
