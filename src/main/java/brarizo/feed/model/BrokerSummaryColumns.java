/*
 * Static column definitions for the broker summary table, with one plain header set and one
 * foreign header set. Both sets share the same alignment, width, order and sortable arrays.
 * getSettings and getForeignSettings pack copies of these arrays into a Hashtable under fixed
 * keys, with sort column 1 ascending and version 1. The header vectors copy the labels in index
 * order. BrokerSummaryRenderer reads the labels to pick formats and colours, so the text of each
 * label affects how the table is drawn.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.Vector;

public class BrokerSummaryColumns {
	/**
	 * Nineteen labels. BrokerSummaryRenderer finds index 1, "Stock", by name to read the row's
	 * stock code. It also matches the words "avg", "buy", "sell" and the exact net labels to
	 * choose formats and colours, so renaming a label changes the rendering.
	 */
	public static String headers[] = {
		"Date",
		"Stock",
	  "Name",
	  "Buy Freq",
		"Buy Vol",
		"Buy Val (M)",
		"Buy Avg",
		"Sell Freq",
		"Sell Vol",
		"Sell Val (M)",
		"Sell Avg",
		"Net Vol",
		"Net Val (M)",
		"Total Vol",
		"Total Val (M)",
	  "Buy Total Freq",
		"Buy Total Vol",
	  "Sell Total Freq",
		"Sell Total Vol"
	};

	/**
	 * Same length and positions as headers, so it can reuse the other arrays. "FBuy" and "FSell"
	 * still contain "buy" and "sell" when lowercased, so the renderer colours them like the plain
	 * set.
	 */
	public static String[] foreignHeaders ={
		"Date",
		"Stock",
	  "Name",
	  "FBuy Freq",
		"FBuy Lot",
		"FBuy Val (M)",
		"FBuy Avg",
		"FSell Freq",
		"FSell Lot",
		"FSell Val (M)",
		"FSell Avg",
		"FNet Vol",
		"FNet Val (M)",
		"FTotal Vol",
		"FTotal Val (M)",
	  "Buy Total Freq",
		"Buy Total Vol",
	  "Sell Total Freq",
		"Sell Total Vol"
	};

	/**
	 * Like widths, order and sorted, this has one entry for each of the 19 header indexes, and
	 * both header sets use it.
	 */
	public static int alignments[] = {	0,0,
		                                0,0,0,
		                                0,0,0,
		                                0,0,0,
		                                0,0,0,0,0,0,0,0
																	};
	public static int widths[] = {	100, 100, 200,
		                              100, 100, 100, 100,
		                              100, 100, 100, 100,
		                              100, 100, 100, 100,
		                              100, 100, 100, 100
																};
	/**
	 * Lists each index 0–18 once: the three key columns, then the total columns 15–18, then 3–14.
	 */
	public static int order[] =	{	0, 1, 2,
		                            15, 16, 17, 18,
		                            3, 4, 5, 6,
		                            7, 8, 9, 10,
		                            11, 12, 13, 14
	                            };
	public static boolean sorted[] = {			true,true,true,
		                                      true,true,true,true,
		                                      true,true,true,true,
		                                      true,true,true,true,
		                                      true,true,true,true
	                                };

	/**
	 * Get column settings as hashtable.
	 * @return	Hashtable of column settings
	 */
	public static Hashtable getSettings() {
		Hashtable map = new Hashtable();

		// Stores clones, so a caller that edits the arrays in the returned map leaves the static
		// defaults unchanged.
		map.put("header", headers.clone());
		map.put("alignment", alignments.clone());
		map.put("width", widths.clone());
		map.put("order", order.clone());
		map.put("sorted", sorted.clone());
		// Column 1 is "Stock".
		map.put("sortcolumn", new Integer(1));
		map.put("sortascending", new Boolean(true));
		map.put("version", new Integer(1));

		return map;
	}

	public static Hashtable getForeignSettings() {
		Hashtable map = new Hashtable();

		map.put("header", foreignHeaders.clone());
		map.put("alignment", alignments.clone());
		map.put("width", widths.clone());
		map.put("order", order.clone());
		map.put("sorted", sorted.clone());
		map.put("sortcolumn", new Integer(1));
		map.put("sortascending", new Boolean(true));
		map.put("version", new Integer(1));

		return map;
	}

	public static Vector getHeaderVector(){
		// Initial capacity 19 matches the header count.
		Vector res		= new Vector(19);
		for (int i=0; i<headers.length; i++)
			res.addElement(headers[i]);

		return res;
	}

	public static Vector getForeignHeaderVector(){
		Vector res		= new Vector(19);
		for (int i=0; i<foreignHeaders.length; i++)
			res.addElement(foreignHeaders[i]);

		return res;
	}

}
