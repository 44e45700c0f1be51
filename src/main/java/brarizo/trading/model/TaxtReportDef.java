/*
 * Describes the twelve-column tax report table. getTableDef packs clones of the static header,
 * alignment, width, order, sort and hide arrays into a Hashtable under fixed keys, with column 0
 * ascending as the sort column and a version of 1. Because the arrays are cloned, callers may
 * alter what they receive without touching the defaults. getHeader copies the header names into a
 * Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingConstants;

public class TaxtReportDef {
    public static String dataHeader [] = {"No","Date Inv","Board","Share","Price","Volume",
                                          "Amount Pay","Broker Fee","Vat","Levy","Wht","Net"};
	public static int defaultHeaderAlignment [] = { SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER,
                                              SwingConstants.CENTER
                                              };
	/**
	 * Width 0 collapses the first column, No; the hide array below names the same index.
	 */
	public static int defaultColumnWidth []={ 0,100,100,100,100,100,100,100,100,100,100,100};
	public static int defaultColumnOrder []={0,1,2,3,4,5,6,7,8,9,10,11};
    /**
     * Column indices listed here are stored under the hide key.
     */
    public static int columnhide[]={0};
    /**
     * Sorting is turned off for every column.
     */
    public static boolean columnsortfalse[]={false,false,false,false,false,false,false,false,false,false,false,false};
    
    
    public static Hashtable getTableDef(){
        Hashtable res = new Hashtable();
        res.put("header",dataHeader.clone());
        res.put("alignment",defaultHeaderAlignment.clone());
        res.put("width" , defaultColumnWidth.clone());
        res.put("order", defaultColumnOrder.clone());
        res.put("sorted", columnsortfalse.clone());
        res.put("sortcolumn",new Integer(0));
        res.put("sortascending",new Boolean(true));
        res.put("hide",columnhide.clone());
        res.put("version", new Integer(1));
        return res ;  
    }
    
    public static Vector getHeader(){        
        // TaxtReport.CIDN_ROW_SIZE only sets the starting capacity; the Vector still grows to hold
        // all twelve names.
        Vector res = new Vector(TaxtReport.CIDN_ROW_SIZE);
        for( int i = 0; i < dataHeader.length; i++)
            res.addElement(dataHeader[i]);
        return res;
    }
}
