/*
 * Static column definition for the broker table: header names, alignments, widths, order and sort
 * flags. getTableDef returns them as a Hashtable, getHeader returns the headers as a Vector, and
 * createTableRow builds one BrokerField per column.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class BrokerDef {
	public static String[] dataHeader = {"Id", "Name"};
	public static int[] defaultHeaderAlignment = {0, 0};
	public static int[] defaultColumnWidth = {100, 100};
	public static int[] defaultColumnOrder = {0, 1};
	public static boolean[] columnsort = {true, true};    
	
    public static final BrokerDef$BRender render = new BrokerDef$BRender();
    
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
    	Vector vector = new Vector(2);
        for(int i=0; i<dataHeader.length; i++){
            vector.addElement(dataHeader[i]);
        }
        return vector;    
    }	
	public static List createTableRow(DataRow datarow) {
		List alist = new Vector(2);
        // A field whose constructor throws is skipped. If field 0 fails, adding at index 1 of the
        // empty list also throws and is swallowed, leaving an empty row.
        for(int i=0; i<2; i++){
            try {
                BrokerField brokerfield = new BrokerField(datarow, i);
                alist.add(i, brokerfield);
            } catch(Exception e) {
            }
        }
        return alist;
	}
}
