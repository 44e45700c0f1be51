/*
 * Static column definitions for the 13-column daily quote table. getSettings copies them into a
 * Hashtable with sort column 1 ascending and no "version" key.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.Vector;

public class DailyQuoteColumns {
	public static String headers[] = {
	        
                "Transdate",
                "Stock",
                "Board",
		"Open",
		"High",
		"Low", 
		"Last", 
		"Chg", "Chg(%)", 
		"Prev", "TVol", "Freq", "TVal(K)"};
	
	public static int alignments[]= {	0, 0,0,
		0,0,0,
		0,0,0,
		0,0,0,
		0	
	};
	
	/**
	 * Index 9, "Prev", has width 0. All the other columns are 100.
	 */
	public static int widths[]={	100, 100, 100,
		100, 100, 100,
		100, 100, 100,
		0, 100, 100,
		100
	};

	/**
	 * Identity order, 0 to 12.
	 */
	public static int order[]=	{   0, 1, 2,
	    3, 4, 5,
	    6, 7, 8,
	    9, 10, 11,
	    12
	};
	public static boolean sorted[]={			true,true,true,
		true,true,true,
		true,true,true,
		true,true,true,
		true
	};
	
	
	/**
	 * Get column settings as hashtable.
	 * @return	Hashtable of column settings
	 */
	public static Hashtable getSettings(){
		Hashtable map	= new Hashtable();
				
		map.put("header", headers.clone() );
		map.put("alignment", alignments.clone());		
		map.put("width", widths.clone());
		map.put("order", order.clone());		
		map.put("sorted", sorted.clone());		
		// Column 1 is "Stock".
		map.put("sortcolumn", new Integer(1));		
		map.put("sortascending", new Boolean(true));		
		
		return map;
	}
	
	public static Vector getHeaderVector(){
		// Initial capacity 13 matches the header count.
		Vector res		= new Vector(13);				
		for (int i=0; i<headers.length; i++)
			res.addElement(headers[i]);
		
		return res;
	}		
}
