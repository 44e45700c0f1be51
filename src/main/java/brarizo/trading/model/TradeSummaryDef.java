/*
 * Describes the fifteen-column trade summary table, whose header i labels the TradeSummary field
 * with index i. TradeSummaryRender finds the Is Summ, B/S and Board columns by these exact header
 * strings, so renaming a header changes how rows render. getTableDef puts the static arrays
 * themselves, not copies, into a Hashtable under fixed keys and sorts ascending on the No column.
 * getHeader copies the names into a Vector sized by C_NUMBERFIELD.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class TradeSummaryDef {
    public static String dataHeader [] = {  "No","Account Id","Account Name","Board","B/S","Stock","Price"
        ,"Volume","Lot","Total","Amount Buy","Amount Sell","Amount Buy (w Fee)","Amount Sell (w Fee)","Is Summ"};
	public static int defaultHeaderAlignment [] = { SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER
                                                   ,SwingConstants.CENTER};
	/**
	 * Zero widths collapse No, Amount Buy, Amount Sell and Is Summ; those columns still exist for
	 * the renderer's lookups by header name.
	 */
	public static int defaultColumnWidth []={ 0,100,100,100,100,100,100,100,100,100,0,0,100,100,0};
	public static int defaultColumnOrder []={ 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};
    /**
     * Sorting is off for every column.
     */
    public static boolean columnsort [] = {false,false,false,false,false,false,false,false,false,false,false,false,false,false,false};
    
    public static Hashtable getTableDef(){
        Hashtable res = new Hashtable();
        res.put("header",dataHeader);
        res.put("alignment",defaultHeaderAlignment);
        res.put("width" , defaultColumnWidth);
        res.put("order", defaultColumnOrder);
        res.put("sorted", columnsort);
        res.put("sortcolumn",new Integer(TradeSummary.C_NO));
        res.put("sortascending",new Boolean(true));
        return res ;  
    }
    
    public static Vector getHeader(){        
        Vector res = new Vector(TradeSummary.C_NUMBERFIELD);
        for( int i = 0; i < dataHeader.length; i++)
            res.addElement(dataHeader[i]);
        return res;
    }
}
