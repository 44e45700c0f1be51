/*
 * Supplies the static column layout for the SpeedOrder table, with each array indexed by the
 * SpeedOrder C_ constants. getTableDef packs copies of the arrays into a Hashtable under string
 * keys.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

public class SpeedOrderDef {

    /**
     * SpeedOrderRender finds columns by comparing names with these entries, so they must match the
     * table's header text.
     */
    public static String[] dataHeader = { "AccId", "Stock", "Board", "Price", "Buy", "Sell", "Bid Lot", "Offer Lot", "Count Bid Open", "Lot Bid Open", "Count Offer Open", "Lot Offer Open", "NO" };
    public static int[] defaultHeaderAlignment = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public static int[] defaultColumnWidth = { 0, 0, 0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 0 }; // length column
    /**
     * After hiding, the visible order is Buy, Bid Lot, Price, Offer Lot, Sell.
     */
    public static int[] defaultColumnOrder = { 0, 1, 2, 4, 6, 3, 7, 5, 8, 9, 10, 11, 12 };
    public static boolean[] columnsort = { false, false, false, false, false, false, false, false, false, false, false, false, false };
    
    /**
     * Columns 8 to 11 are hidden but stay defined, since the renderer reads the Buy and Sell texts
     * from them.
     */
    public static int[] columnhide = { 0, 1, 2, 8, 9, 10, 11, 12 };
    
    public static Hashtable getTableDef() {

        Hashtable hash = new Hashtable();

        hash.put("header", (String[]) dataHeader.clone());

        hash.put("alignment", (int[]) defaultHeaderAlignment.clone());

        hash.put("width", (int[]) defaultColumnWidth.clone());

        hash.put("order", (int[]) defaultColumnOrder.clone());

        hash.put("sorted", (boolean[])columnsort.clone());

        // -1 is outside every column index, and the sort flag is set to descending.
        hash.put("sortcolumn", new Integer(-1));

        hash.put("sortascending", new Boolean(false));
        
        hash.put("hide", (int[])columnhide.clone());

        hash.put("version", new Integer(1));

        return hash;
    }

    public static Vector getHeader() {

        Vector header = new Vector(37);

        for (int i = 0; i < dataHeader.length; i++)
            header.addElement(dataHeader[i]);
        return header;
    }
}
