/*
 * Supplies the default layout of the neg deal and advertising tables: header texts, alignments,
 * widths, display order and sortability, plus a shared cell renderer. getTableDef and
 * getTableAdvertisingDef both go through createTableDef and differ only in sort column and
 * direction. getHeader gives the header texts as a Vector.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Column definitions for the neg deal list and the advertising list. Each per-column array is
 * indexed by the NegDealList.C_ constants and needs NegDealList.CIDN_NUMBEROFFIELDS (26) entries.
 */
public final class NegDealListDef {

    /**
     * NegDealListRender finds columns by these texts (advertising 2, status 7, side 12, order
     * type 16, validity 17, settlement 24, settle date 25), so they must stay unique.
     */
    public static String[] dataHeader = {
        "Market Order Id",
        "Market Ref",
        "Advertising",
        "Original Order Id",
        "User",
        "Broker",
        "Order Time",
        "Status",
        "Inv Type",
        "Stock",
        "Board",
        "Security Id",
        "B/S",
        "Volume",
        "Price",
        "Balance",
        "Ord Type",
        "Validity",
        "Trade Time",
        "Note",
        "Contra Broker",
        "Contra User",
        "Compliance Id",
        "Value",
        "Settlement",
        "Settle Date"
    };

    public static int[] defaultHeaderAlignment = {
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER
    };

    public static int[] defaultColumnWidth = {
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100
    };

    /**
     * Identity order, so columns show in C_ order; neither definition carries a hide list, unlike
     * MoneyTransRowDef.
     */
    public static int[] defaultColumnOrder = {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
        12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
        24, 25
    };

    public static boolean[] columnsort = {
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true
    };

    /**
     * One NDRender held statically, so every use of this field shares one NegDealListRender.
     */
    public static EmptyEditorDisplay render = new NDRender();

    /**
     * Each array is cloned, so a caller's changes leave these defaults untouched. Newest first.
     */
    public static Hashtable getTableDef() {
        // Sorted on C_ORDERDATE, slot 6, descending.
        return createTableDef(NegDealList.C_ORDERDATE, false);
    }

    /**
     * Advertising list, by stock.
     */
    public static Hashtable getTableAdvertisingDef() {
        // C_SECID is slot 9, sorted ascending.
        return createTableDef(NegDealList.C_SECID, true);
    }

    /**
     * Builds a fresh Hashtable with cloned arrays on each call; only "sortcolumn" and
     * "sortascending" vary between the two callers.
     */
    private static Hashtable createTableDef(int sortColumn, boolean ascending) {
        Hashtable storeTableDef = new Hashtable();
        storeTableDef.put("header", dataHeader.clone());
        storeTableDef.put("alignment", defaultHeaderAlignment.clone());
        storeTableDef.put("width", defaultColumnWidth.clone());
        storeTableDef.put("order", defaultColumnOrder.clone());
        storeTableDef.put("sorted", columnsort.clone());
        storeTableDef.put("sortcolumn", new Integer(sortColumn));
        storeTableDef.put("sortascending", new Boolean(ascending));
        storeTableDef.put("version", new Integer(1));
        return storeTableDef;
    }

    public static Vector getHeader() {
        // Capacity is the column count and the texts go in C_ order; the strings themselves are
        // shared, which is harmless as strings cannot change.
        Vector vdata = new Vector(NegDealList.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            vdata.addElement(dataHeader[i]);
        }
        return vdata;
    }

    public static class NDRender extends EmptyEditorDisplay {

        /**
         * One renderer per NDRender, reused for every cell it is asked about.
         */
        DefaultTableCellRenderer renderer = new NegDealListRender();

        @Override
        public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Configures the shared renderer for this cell and returns the renderer itself, not
            // the component the call gives back; the caller must paint with it before the next
            // cell reconfigures it.
            renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return renderer;
        }
    }
}
