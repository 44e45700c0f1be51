/*
 * Describes the trade summary table's columns as parallel static arrays indexed like the
 * TradeSummarySimple column constants. getTableDef bundles them in a Hashtable for a table, and
 * getHeader returns the header titles alone as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class TradeSummarySimpleDef {
	public static String[] dataHeader = {
			"No" ,"Account Id" ,"Account Name" ,"Board" ,"B/S" ,"Stock" ,"Avg Price" ,"Lot" ,"Volume" ,"Total"						
	};
	
	public static int[] defaultHeaderAlignment = {
		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER
	};
	
	/**
	 * The No and Account Name columns start with width 0.
	 */
	public static int[] defaultColumnWidth = {
		0, 100, 0, 100, 100, 
		100, 100, 100, 100, 100
	};
	
	public static int[] defaultColumnOrder = new int[] {
	    0, 1, 2, 3, 4, 
	    5, 6, 7, 8, 9
	};

	/**
	 * Only the Stock column, index 5, is marked sortable.
	 */
	public static boolean[] columnsort = {
		false, false, false, false, false, 
		true, false, false, false, false
	};
	
	public static int[] columnhide = {2};

	public static Hashtable getTableDef() {
		Hashtable rt = new Hashtable();
		rt.put("header", dataHeader);
		rt.put("alignment", defaultHeaderAlignment);
		rt.put("width", defaultColumnWidth);
		rt.put("order", defaultColumnOrder);
		rt.put("sorted", columnsort);
		// The initial sort is on column 0, ascending, and the map also carries a version number of
		// 3.
		rt.put("sortcolumn", new Integer(0));
		rt.put("sortascending", new Boolean(true));
		rt.put("version", new Integer(3));
		return rt;
	}
	
	public static Vector getHeader() {
		Vector header = new Vector(TradeSummarySimple.C_NUMBERFIELD);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
		return header;
	}
	
}
