/*
 * Supplies the static column layout for the SoaMTD table, with every array indexed by the same
 * column numbers as SoaMTD.getData. getTableDef packs copies of these arrays into a Hashtable
 * under string keys.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class SoaMTDDef {
    
    /**
     * SoaMTDRender compares column names with entry 3 to left-align the description, so that entry
     * must match the header text the table shows.
     */
    public static String[] dataHeader
            = {
                "Trx Date", "Due Date", "Ref",
                "Description", "Debit", "Credit",
                "Balance", "Days", "Interest", "No"
            };
    
    public static int[] defaultHeaderAlignment = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    /*
     * Column Orders is set as default
     */
    public static int[] defaultColumnOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    
    /**
     * Column 9 gets zero width and is also listed in columnhide.
     */
    public static int[] defaultColumnWidth = {100, 100, 100, 100, 100, 100, 100, 100, 100, 0};
    
    public static int[] columnhide = {9};
    
    public static boolean[] columnsortfalse = {false, false, false, false, false, false, false, false, false, true};
    
    public static Hashtable getTableDef() {
        
        Hashtable hash = new Hashtable();
        
        // Each array is cloned so a caller that edits the returned definition does not change the
        // shared static defaults.
        hash.put("header", (String[]) dataHeader.clone());
        
        hash.put("alignment", (int[]) defaultHeaderAlignment.clone());
        
        hash.put("width", (int[]) defaultColumnWidth.clone());
        
        hash.put("order", (int[]) defaultColumnOrder.clone());
        
        hash.put("sorted", (boolean[]) columnsortfalse.clone());
        
        // Default sort is ascending on column 9, the counter field of SoaMTD.
        hash.put("sortcolumn", new Integer(9));
        
        hash.put("sortascending", new Boolean(true));
        
        hash.put("hide", (int[]) columnhide.clone());
        
        hash.put("version", new Integer(1));
        
        return hash;
    }
    
    public static Vector getHeader() {
        
        Vector header = new Vector(SoaMTD.CIDN_ROW_NUMBER);
        
        for (int i = 0; i < dataHeader.length; i++)
            header.addElement(dataHeader[i]);
        return header;
    }
}
