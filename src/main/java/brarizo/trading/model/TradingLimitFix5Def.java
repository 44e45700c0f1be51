/*
 * Column layout for the limit amount table, with arrays indexed like the TradingLimitFix5
 * constants. getTableDef bundles them into a Hashtable together with a list of hidden columns.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class TradingLimitFix5Def {
	public static String[] dataHeader = {
			"Amt Type" ,
			"Broker Id" ,
			"Pos Req Id" ,
			"Amt Value" ,
			"Update Date" 						
	};
	
	public static int[] defaultHeaderAlignment = {
		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
		SwingConstants.CENTER, SwingConstants.CENTER
	};
	
	/**
	 * Hides column 2, Pos Req Id.
	 */
	public static int[] columnhidedetail = {
		2
	};
	
	public static int[] defaultColumnWidth = {
		100, 100, 100, 
		100, 100
	};
	
	/**
	 * Places Pos Req Id first, then Amt Type and Broker Id, then the rest in order.
	 */
	public static int[] defaultColumnOrder = new int[] {
		2, 0, 1, 
		3, 4
	};

	public static boolean[] columnsort = {
		true, true, true,
		true, true
	};

	public static Hashtable getTableDef() {
		Hashtable rt = new Hashtable();
		rt.put("header", dataHeader);
		rt.put("alignment", defaultHeaderAlignment);
		rt.put("width", defaultColumnWidth);
		rt.put("order", defaultColumnOrder);
		rt.put("sorted", columnsort);
		rt.put("sortcolumn", new Integer(0));
		rt.put("sortascending", new Boolean(true));
		// A copy, so a table that edits its hide list leaves the static array unchanged.
		rt.put("hide", columnhidedetail.clone());
		return rt;
	}
	
	public static Vector getHeader() {
		Vector header = new Vector(TradingLimitFix5.CIDN_NUMBEROFFIELDS);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
		return header;
	}
}
