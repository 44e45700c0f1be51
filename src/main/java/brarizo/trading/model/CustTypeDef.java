/*
 * Defines the customer type table: two columns, Id and Name, with their headers, alignments,
 * widths, order and sort flags. getTableDef puts these static arrays themselves into a Hashtable.
 * createTableRow wraps each field of a DataRow in a CustTypeField, so the cells use the shared
 * CstTRender for display.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

public final class CustTypeDef
{

	public static String[] dataHeader = new String[] 			{	"Id"
																,	"Name"
																};
	public static int[] defaultHeaderAlignment = new int[] 	{ 	SwingConstants.CENTER
																,	SwingConstants.CENTER
																};

	public static int[] defaultColumnWidth    = new int[]   	{ 	100
																,	100
																};
	
	public static int[] defaultColumnOrder = new int[] 		{ 	0
																,	1
																};
	
	public static boolean[] columnsort = new boolean[] 		{ 	true
																,	true
																};
	
	/**
	 * Every CustTypeField returns this instance from getMutableIDisplay and getImmutableIDisplay.
	 */
	public static final CstTRender render = new CstTRender();
 
	public static Hashtable getTableDef()
	{
		Hashtable table = new Hashtable();
		// The arrays are stored without cloning, so changes made through the returned table reach
		// these static fields.
		table.put("header", dataHeader);
		table.put("alignment", defaultHeaderAlignment);
		table.put("width", defaultColumnWidth );
		table.put("order", defaultColumnOrder);
		table.put("sorted" , columnsort );
		table.put("sortcolumn", new Integer(0));
		table.put("sortascending", new Boolean(true));
		return table;
	}
	
	public static Vector getHeader()
	{
		Vector header = new Vector(2);
		for (int i = 0; i < dataHeader.length; i++)
			header.addElement(dataHeader[i]);
			return header;
	}
	
	public static List createTableRow(DataRow row)
	{
		// The cell count comes from CustType.CIDN_NUMBEROFFIELDS, which is 2, so field indices 0
		// and 1 each get a cell.
		List cells = new Vector(CustType.CIDN_NUMBEROFFIELDS);
		for ( int i = 0; i < CustType.CIDN_NUMBEROFFIELDS; i++ )
		{
			try
			{
				// An exception while building or adding a cell is swallowed, and that cell is left
				// out of the list.
				cells.add( i, new CustTypeField( row , i ) );
			}
			catch ( Exception ex )
			{       
			}
		}
		return cells;
	}
	
}
