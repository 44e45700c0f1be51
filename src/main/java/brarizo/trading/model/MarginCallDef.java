/*
 * Table definition for the margin-call grid: fourteen headers with parallel per-column arrays,
 * bundled by getTableDef into a keyed map for the table framework. MarginCallRenderer matches
 * column names against these header strings, so the headers also select special formatting.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class MarginCallDef
{

	/**
	 * Fourteen headers. The alignment, order, width and sort arrays below list fourteen entries,
	 * covering columns 0 to 13.
	 */
	public static String[] dataHeader = { "Date", "Client ID", "Name", "Sales", "Margin Ratio",
			"Client Exposure", "Stock Exposure", "Top Up Value", "Top Up Stock", "Force Sell Amount",
			"Matched Sell", "Open Sell", "VAR", "HOLD FLAG"};

	public static int[] defaultHeaderAlignment = { SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER,
			SwingConstants.CENTER, SwingConstants.CENTER};

	/**
	 * Every position keeps its own index except 10 and 11, which are swapped so "Open Sell"
	 * precedes "Matched Sell".
	 */
	public static int[] defaultColumnOrder = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 10, 12, 13};

	public static int[] defaultColumnWidth = { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

	public static boolean[] columnsort = { true, true, true, true, true, true,
			true, true, true, true, true, true, true, true};
			
	/**
	 * Empty, so no column index is listed under the "hide" key.
	 */
	public static int[] columhide = {};

	/**
	 * Unlike the simpler definitions, the initial sort is column 0 (Date) descending, and the map
	 * also carries "hide" and a "version" of 2.
	 */
	public static Hashtable getTableDef()
	{
		Hashtable ht = new Hashtable();
		ht.put("header", dataHeader);
		ht.put("alignment", defaultHeaderAlignment);
		ht.put("width", defaultColumnWidth);
		ht.put("order", defaultColumnOrder);
		ht.put("sorted", columnsort); // for sorting
		ht.put("sortcolumn", new Integer(0));
		ht.put("sortascending", new Boolean(false));
		ht.put("hide", columhide);
		ht.put("version", new Integer(2));
		return ht;
	}

	/**
	 * The capacity matches the fourteen headers, and the loop copies them in index order.
	 */
	public static Vector getHeader()
	{
		Vector vselect = new Vector(14);
		for (int i = 0; i < dataHeader.length; i++)
		{
			vselect.addElement(dataHeader[i]);
		}
		return vselect;
	}

}
