/*
 * Describes a six-column securities table and builds its rows. getTableDef bundles the static
 * header, alignment, width, order and sort arrays into a Hashtable under fixed keys, with column 0
 * as the ascending sort column. getHeader copies the header names into a Vector. createTableRow
 * wraps fields of a DataRow in StockField cells, and every cell displays through the single shared
 * render.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

public final class StockDef {

    public static String dataHeader [] = {"Securities","Name","Lot Size","Closing Price","Last Price","Preopening"};
	public static int defaultHeaderAlignment [] = { SwingConstants.CENTER,SwingConstants.CENTER
		,SwingConstants.CENTER,SwingConstants.CENTER,SwingConstants.CENTER,SwingConstants.CENTER};
	public static int defaultColumnWidth []={ 100,100,100,100,100,100};
	public static int defaultColumnOrder []={0,1,2,3,4,5};
    public static boolean columnsort [] = {true,true,true,true,true,true};
	public static final SecRender render = new SecRender();	

    public static Hashtable getTableDef(){
        Hashtable res = new Hashtable();
        // The static arrays go in by reference, so a caller that edits them changes the defaults
        // for every later table.
        res.put("header",dataHeader);
        res.put("alignment",defaultHeaderAlignment);
        res.put("width" , defaultColumnWidth);
        res.put("order", defaultColumnOrder);
        res.put("sorted", columnsort);
        res.put("sortcolumn",new Integer(0));
        res.put("sortascending",new Boolean(true));
        return res ;  
    }
    
    public static Vector getHeader(){        
        Vector res = new Vector(7);
        for( int i = 0; i < dataHeader.length; i++)
            res.addElement(dataHeader[i]);
        return res;
    }
	
    public static List createTableRow( DataRow obj ) {
        List vector = new Vector(7);
        for( int i = 0; i < 7; i++ ) {
            // A failed cell is skipped silently; each add targets index i, so the add after a
            // failure exceeds the list size and fails too, and the row ends at the first failure.
            try {
                vector.add(i,new StockField(obj, i));
            }
            catch(Exception e){}
        }

        return vector;
    }
}
