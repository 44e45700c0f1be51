/*
 * Describes the client report table's four columns, ID, Date, Title and Url, as parallel arrays of
 * header, alignment, width, order and sort flags. getTableDef returns clones of these arrays in a
 * Hashtable under fixed keys, together with the default sort column and direction. getHeader lists
 * the header names in a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class ClientReportDef {
	public static String[] dataHeader 				= new String[]{
			"ID"
																			,	"Date"
																			,	"Title"
																			,	"Url"
																			
															};
	
	public static int[] defaultHeaderAlignment = new int[] { 	SwingConstants.CENTER	
														, 	SwingConstants.CENTER 		
														, 	SwingConstants.CENTER 		
														, 	SwingConstants.CENTER 		
														};
	
	/**
	 * ID and Url have width 0, so only Date and Title get space, at 100 and 200.
	 */
	public static int[] defaultColumnWidth = new int[] {
														0
														,100
														,200
														, 0  
														}; 

	public static int[] defaultColumnOrder = new int[] { 
														0
														, 1 
														, 2
														, 3 
														};
	
	public static boolean[] columnsort = new boolean[] 	{ 
														true
														, true 
														, true
														, true 
														};
	
	public static Hashtable getTableDef() {
		Hashtable table = new Hashtable();
		table.put("header", dataHeader.clone());
		table.put("alignment", defaultHeaderAlignment.clone());
		table.put("width", defaultColumnWidth.clone());
		table.put("order", defaultColumnOrder.clone());
		table.put("sorted" , columnsort.clone());
		// The default sort is on column 3, the Url column, ascending.
		table.put("sortcolumn", new Integer(3));
		table.put("sortascending", new Boolean(true));
		return table;
	}
	
	public static Vector getHeader()
	{
		// Sized for the four headers.
		Vector header = new Vector(4);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
			return header;
	}
	
}
