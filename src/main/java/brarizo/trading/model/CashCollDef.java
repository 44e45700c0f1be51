/*
 * Static column definition for the cash table: headers, alignments, widths, order and sort flags.
 * getTableDef returns them as a Hashtable, getHeader returns the headers as a Vector, and
 * createTableRow builds six CashCollField cells.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class CashCollDef {
	
	/**
	 * These index values match the CashColl slot indexes.
	 */
	public final static int
	C_TRADINGID = 0,
	C_ACCID = 1,
	C_CASHID= 2,
	C_CASHNAME = 3,
	C_BEGVALUE = 4,
	C_VALUE = 5;    
    
    public static String[] dataHeader = {"ClientID","AccID", "CashID","CashName", "Beg.Value","Value"};
    public static int[] defaultHeaderAlignment = {0, 0, 0, 0, 0, 0};
    /**
     * ClientID and AccID start at zero width; the other four columns start at 100.
     */
    public static int[] defaultColumnWidth = {0,0,100, 100, 100, 100};
    public static int[] defaultColumnOrder = {0,1,2,3,4,5};
    public static boolean[] columnsort = {true, true, true,true, true, true};
    
    
    public static final CashCollDef$CCRender render = new CashCollDef$CCRender();

    
    public static Hashtable getTableDef(){
    	Hashtable table = new Hashtable();
    	table.put("header", dataHeader);
    	table.put("alignment", defaultHeaderAlignment);
    	table.put("width", defaultColumnWidth);
    	table.put("order", defaultColumnOrder);
    	table.put("sorted", columnsort);
    	// Default sort is column 0, ascending.
    	table.put("sortcolumn", new Integer(0));
    	table.put("sortascending", new Boolean(true));
    	
    	return table;
    }
    
    public static Vector getHeader(){
    	Vector vector = new Vector(6);
        for(int i=0; i<dataHeader.length; i++){
            vector.addElement(dataHeader[i]);
        }
        return vector;    
    }	
	public static List createTableRow(DataRow datarow) {
		List alist = new Vector(6);
        // A cell whose constructor throws is skipped. Every later add then targets an index past
        // the list's end and is swallowed too, so the row stops at the first failure: if cell 2
        // fails, the row holds only cells 0 and 1.
        for(int i=0; i<6; i++){
            try {
                CashCollField poscollfield = new CashCollField(datarow, i);
                alist.add(i, poscollfield);
            } catch(Exception e) {
            }
        }
        return alist;
	}
}
