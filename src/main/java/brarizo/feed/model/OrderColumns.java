/*
 * Defines the thirteen-column order table layout, indexed like the OrderRecord3 constants.
 * createProperties and createQueueProperties differ only in the first header title. Both store the
 * static arrays themselves rather than copies, so a caller that edits one changes the defaults for
 * every later map. createColumns wraps each slot of a row in an OrderColumn.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

public class OrderColumns {
	public static String[]				headers					= { "No", "Stock", "Board", "Type", "Price", "Balance Lot","OrderID", "ID","State", "Time", "Open Lot", "Investor Type", "Queue Lot" };
	public static String[]				queueHeaders			= { "Queue No", "Stock", "Board", "Type", "Price", "Balance Lot","OrderID", "ID","State", "Time", "Open Lot", "Investor Type", "Queue Lot" };
	public static int[]					alignments				= { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[]					widths					= { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,100,100,100 };
	/**
	 * Resolves to 0, 9, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12.
	 */
	public static int[]					orders					= { 0, OrderRecord3.TIME_INDEX, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, OrderRecord3.QUEUE_LOT_INDEX };
	public static boolean[]				sortedFlags				= { false, false, false, false, false, false, false, false, false, false, false, false , false};
	/**
	 * A single provider, and so a single OrderCellRenderer, serves all order cells.
	 */
	public final static OrderRendererProvider	cellRendererProvider	= new OrderRendererProvider();

	public static Hashtable createProperties() {
		Hashtable properties = new Hashtable();
		properties.put("header", OrderColumns.headers);
		properties.put("alignment", OrderColumns.alignments);
		properties.put("width", OrderColumns.widths);
		properties.put("order", OrderColumns.orders);
		properties.put("sorted", OrderColumns.sortedFlags);
		// The sort is on column 0, ascending.
		properties.put("sortcolumn", new Integer(0));
		properties.put("sortascending", new Boolean(true));
		return properties;
	}
	
	/**
	 * Builds the same map as createProperties, but with the queue header titles.
	 */
	public static Hashtable createQueueProperties() {
		Hashtable properties = new Hashtable();
		properties.put("header", OrderColumns.queueHeaders);
		properties.put("alignment", OrderColumns.alignments);
		properties.put("width", OrderColumns.widths);
		properties.put("order", OrderColumns.orders);
		properties.put("sorted", OrderColumns.sortedFlags);
		properties.put("sortcolumn", new Integer(0));
		properties.put("sortascending", new Boolean(true));
		return properties;
	}
	
	public static Vector createHeaderVector() {
		Vector vheader = new Vector(13);
		for (int i = 0; i < headers.length; i ++) {
			// Writes each header to standard output on every call.
			System.out.println("Header Queue" + headers[i]);
			vheader.addElement( headers[i]);
			
		}
		return vheader;
	}
	
	public static List createColumns(DataRow drow) {
		List columns = new Vector(13);
		
		// FIELD_COUNT is 13, which matches the header count and the vector capacity.
		for (int i = 0; i < OrderRecord3.FIELD_COUNT; i ++) {
			try {
				// A failed column is skipped, yet each later add(i, ...) then lands past the end
				// and throws too, so the list stops at the first failure.
				columns.add(i, new OrderColumn(drow, i));
			} catch (Exception e) { //nothing to do
			}
		}
		
		return columns;
	}
	
	
}
