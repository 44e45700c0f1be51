/*
 * Supplies the financial report table's layout: twelve columns, the first three hidden at width 0,
 * a 220-wide item column and eight report columns. defaultProperties hands out clones of the
 * static arrays, getColumnNames copies the titles into a Vector, and createRows wraps each column
 * of a DataRow in a DisplayableFeedItem.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.display.EmptyEditorDisplay;
import com.brarizo.ux.table2.DataRow;

/**
 * Layout of the financial report table: one row per rowLabels entry (its label in column 3) and one
 * column per report from column 4 on, filled from the Bonus records of the quarterly query.
 */
public final class FeedDisplay {
	/**
	 * Titles "1" to "8" give eight report columns, at indexes 4 to 11.
	 */
	public static String[] columnTitles = { "header", "type", "No", "Item", "1", "2", "3", "4", "5", "6", "7", "8" };
	public static int[] columnWidths = { 0, 0, 0, 220, 110, 110, 110, 110, 110, 110, 110, 110 };
	public static int[] alignments = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] order = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	/**
	 * Every flag is false, so no column is marked sortable.
	 */
	public static boolean[] sorted = { false, false, false, false, false, false, false, false, false, false, false,
			false };

	/** row i shows the value QuarterDataLoader writes to row i; rows without a value are titles */
	public static String[] rowLabels = { "Period", "Currency", "Audit", "Statement", "BALANCE SHEET", "", "Assets",
			"Cash", "Receivables", "Inventories", "Current Assets", "Fixed Assets", "Other Assets", "Total Assets",
			"Current Liabilities", "Long Term Liabilities", "Total Liabilities", "Minority Interest", "Equity",
			"Paid Up Capital", "Retained Earnings", "Other Equity", "Total Equity", "INCOME STATEMENT", "Revenue",
			"Cost of Revenue", "Gross Profit", "Operating Expenses", "Operating Profit", "Other Income",
			"Profit Before Tax", "Net Profit", "PER SHARE", "Book Value per Share", "Earning per Share", "PBV",
			"RATIOS", "Current Ratio", "Debt to Equity", "Gross Margin", "Operating Margin", "Net Margin", "ROA", "ROE",
			"CASH FLOW", "Operating Cash Flow", "Investing Cash Flow", "Financing Cash Flow", "Net Cash Flow",
			"Cash at Beginning", "Cash at End" };

	/**
	 * This single instance serves every table built from this class; it draws through one shared
	 * ValueCellRenderer.
	 */
	public static final EmptyEditorDisplay renderer = new DateRendererProvider();

	public static Hashtable defaultProperties() {
		Hashtable settings = new Hashtable();
		// Cloning means a table that edits its layout leaves these statics unchanged for the next
		// caller.
		settings.put("header", columnTitles.clone());
		settings.put("alignment", alignments.clone());
		settings.put("width", columnWidths.clone());
		settings.put("order", order.clone());
		settings.put("sorted", sorted.clone());
		// Column indexes start at 0, so -1 names no column and the rows keep their rowLabels
		// order.
		settings.put("sortcolumn", new Integer(-1));
		settings.put("sortascending", new Boolean(true));
		return settings;
	}

	public static Vector getColumnNames() {
		Vector v = new Vector(columnTitles.length);
		for (int i = 0; i < columnTitles.length; i++)
			v.addElement(columnTitles[i]);
		return v;
	}

	public static List createRows(DataRow row) {
		List list = new Vector(columnTitles.length);
		for (int i = 0; i < columnTitles.length; i++)
			try {
				// Cells are added by index, so one failure ends the list. For example, if column 4
				// fails, the list holds cells 0 to 3, because add(5, ...) on a four-element list
				// throws and is caught.
				list.add(i, new DisplayableFeedItem(row, i));
			} catch (Exception ex) {
			}
		return list;
	}
}
