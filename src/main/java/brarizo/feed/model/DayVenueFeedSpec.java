/*
 * Defines the fixed layout of an eleven-column day and venue table and hands it to callers as
 * copies. The static block fills parallel arrays where position i of each describes column i.
 * getColumnProperties packs clones of the arrays with a default sort under string keys,
 * getColumnNameVector lists the headers in order, and createColumns builds one CachedDisplayRow
 * per column of a DataRow.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DayVenueFeedSpec {
	
	public static String [] columnNames;
	public static int [] columnAlignments;
	public static int [] columnWidths;

	public static final DayVenueRenderer renderer = new DayVenueRenderer();
	public static int columnOrder[];
	
	public static boolean [] columnSorted ;
	
	static{
		
		columnNames = new String[] { "header", "type" , "seqno", "code", "Day", "Date","Time","Date Time", "Venue", "Created date", "Revised Date" };
		
		columnAlignments = new int[] { 0,0,0,0,
				0,0,0, 0, 0,
				0,0};
		
		columnWidths = new int[] { 0,	0,	0,	100, 100, 150, 100,100,	100,100,100};
		 columnOrder = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
		 
		 columnSorted = new boolean[] { true, true, true, true, true, true, true, true, true ,true, true};
	}
	
	 
	public static Hashtable getColumnProperties() {
		Hashtable hash = new Hashtable();
		hash.put("header", columnNames.clone() );
		hash.put("alignment", columnAlignments.clone() );
		hash.put("width", columnWidths.clone() );
		hash.put("order", columnOrder.clone() );
		hash.put("sorted", columnSorted.clone() );
		// Index 3 makes "code" the default sort column, ascending.
		hash.put("sortcolumn", new Integer(3) );
		hash.put("sortascending", new Boolean(true) );
		return hash;
    }
    
	public static Vector getColumnNameVector() {
		Vector v = new Vector(12);
		for (int i = 0; i < columnNames.length; i++)
			v.addElement(columnNames[i]);
		return v;
    }
	
    public static List createColumns(DataRow row) {
		List columns = new Vector(11);
		// The bound of 11 matches the header count; a swallowed constructor exception makes every
		// later indexed add fail too, so the list stops at that column.
		for (int i = 0; i < 11; i++)
		{
			try
			{
				columns.add(i, new CachedDisplayRow(row, i));
			}
			catch (Exception e)
			{
			}
		}
		return columns;
    }
}
