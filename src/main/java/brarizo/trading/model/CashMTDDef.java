/*
 * Supplies the column layout for the cash month-to-date table as parallel arrays indexed like the
 * CashMTD fields: header texts, alignments, widths, display order, sort flags and hidden columns.
 * getTableDef packs copies of these arrays into a Hashtable under fixed keys, and getHeader
 * returns the header names as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class CashMTDDef
{
	public static String[] dataHeader = new String[] {	"No"
														,	"Trans Date"
														,	"Description"
														,	"Debit"
														,	"Credit"
														,	"Balance"
														};
	public static int[] defaultHeaderAlignment = new int[] { 	SwingConstants.CENTER	
															, 	SwingConstants.CENTER	
															, 	SwingConstants.CENTER	
															, 	SwingConstants.CENTER	
															, 	SwingConstants.CENTER	
															, 	SwingConstants.CENTER	
															};
	public static int[] defaultColumnOrder = new int[] {	0,1,2,3,4,5
														};
	/**
	 * Column 0, the row number, has width 0 and is also listed in columnhide, so five columns take
	 * space at 100 each.
	 */
	public static int[] defaultColumnWidth    	= new int[]   {	0
																,100
																,100
																,100
																,100
																,100
																};
	/**
	 * Holds column indices rather than flags; here it lists column 0.
	 */
	public static int[] columnhide = new int[]{ 0};
	/**
	 * Every column is marked not sortable.
	 */
	public static boolean[] columnsortfalse = new boolean[]	{	false
																,	false
																,	false
																,	false
																,	false
																,	false
																};

	public static Hashtable getTableDef()
	{
		// Each array is cloned, so a caller that edits the returned definition leaves these static
		// defaults unchanged.
		Hashtable table = new Hashtable();
		table.put("header",dataHeader.clone());
		table.put("alignment",defaultHeaderAlignment.clone());
		table.put("width",defaultColumnWidth.clone());
		table.put("order",defaultColumnOrder.clone());
		table.put("sorted",columnsortfalse.clone());
		table.put("sortcolumn",new Integer(0));
		table.put("sortascending",new Boolean(true));
		table.put("hide",columnhide.clone());
		table.put("version",new Integer(1));
		return table;
	}
	
	public static Vector getHeader()
	{
		// The capacity of 6 matches the six headers; the Vector still grows if more names are
		// added.
		Vector header = new Vector(6);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
			return header;
	}

}
