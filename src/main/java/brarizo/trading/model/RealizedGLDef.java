/*
 * Builds the default layout of the realized gain/loss table with one entry per RealizedGL column.
 * getTableDef returns it as a Hashtable of cloned arrays under string keys, with sort column 0,
 * ascending order and version 1. getHeader returns the seventeen names as a Vector.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Table column definition of RealizedGL
 */
public class RealizedGLDef {
    public static String[] dataHeader = {"No", "Client", "Board", "Share",
        "Date Invoice", "Qty Buy", "Price Buy", "Date Invoice Sell",
        "Qty Sell", "Price Sell", "Gross Sell", "Fee Sell", "Net Sell",
        "Gross Buy 1", "Fee Buy 1", "Net Buy 1", "Gain Loss"};
    public static int[] defaultHeaderAlignment = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Display order by column index: after Share come the sell date, sell quantity and price, and
     * the sell amounts. Then come Price Buy (6), the buy amounts and Gain Loss, with Date Invoice
     * (4) and Qty Buy (5) last.
     */
    public static int[] defaultColumnOrder = {0, 1, 2, 3, 7, 8, 9, 10, 11, 12, 6, 13, 14, 15, 16, 4, 5};
    /**
     * "No" has width 0, while columnhide is empty, so no column is listed as hidden.
     */
    public static int[] defaultColumnWidth = {0, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
    public static int[] columnhide = new int[0];
    public static boolean[] columnsortfalse = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    public static Hashtable getTableDef() {
        Hashtable hashTable = new Hashtable();
        // Clones keep a caller's edits to the returned definition out of these shared static
        // arrays.
        String[] header = dataHeader.clone();
        hashTable.put("header", header);
        hashTable.put("alignment", defaultHeaderAlignment.clone());
        hashTable.put("width", defaultColumnWidth.clone());
        hashTable.put("order", defaultColumnOrder.clone());
        hashTable.put("sorted", columnsortfalse.clone());
        hashTable.put("sortcolumn", new Integer(0));
        hashTable.put("sortascending", new Boolean(true));
        hashTable.put("hide", columnhide.clone());
        hashTable.put("version", new Integer(1));
        return hashTable;
    }

    public static Vector getHeader() {
        Vector header = new Vector(RealizedGL.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            header.addElement(dataHeader[i]);
        }
        return header;
    }
}
