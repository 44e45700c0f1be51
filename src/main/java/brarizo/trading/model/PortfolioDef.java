/*
 * Describes how portfolio rows appear in a table: headers, widths, column orders, sort flags and
 * hidden-column sets, keyed by the Portfolio C_ field indexes. getTableDef and getTableDetailDef
 * pack copies of these arrays into a Hashtable under fixed keys for a summary and a detail table.
 * createTableRow and createTableRowNoSort turn a DataRow into one PortfolioField per field, and
 * every such cell draws through the one shared PFRender, which delegates to a PortfolioRender.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.display.EmptyEditorDisplay;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public final class PortfolioDef {
   
    /**
     * Alternative hidden-column set; the two table definitions below use columnhidedetail for
     * "hide" and columnhide2 for "hideentry".
     */
    public static int columnhidedetail2[] = {
        Portfolio.C_ACCOUNTID, Portfolio.C_BEGLOT, Portfolio.C_AVAILABLELOT, Portfolio.C_OUTBUY, Portfolio.C_OUTSELL, Portfolio.C_CURRLOT, Portfolio.C_MYACC, Portfolio.C_LOTSIZE, Portfolio.C_ONHANDLOT};
    /**
     * Hides every field except code, current lot, done lot, total lot, total qty, done buy and
     * sell values and info.
     */
    public static int[] columnhide2 = {
        Portfolio.C_TRADINGID,
        Portfolio.C_BEGVOLUME,
        Portfolio.C_AVAILABLEVOLUME,
        Portfolio.C_STOCKVAL,
        Portfolio.C_AVGPRICE,
        Portfolio.C_CLOSINGPRICE,
        Portfolio.C_MYACC,
        Portfolio.C_ACCOUNTID,
        Portfolio.C_CURRVOLUME,
        Portfolio.C_LASTPRICE,
        Portfolio.C_LOTSIZE,
        Portfolio.C_VALUELASTPRICE,
        Portfolio.C_BEGLOT,
        Portfolio.C_AVAILABLELOT,
        Portfolio.C_PL,
        Portfolio.C_PLPERCENT,
        Portfolio.C_ONHANDVOL,
        Portfolio.C_ONHANDLOT,
        Portfolio.C_OUTBUY,
        Portfolio.C_OUTSELL,
        Portfolio.C_STOCKTYPE,
        Portfolio.C_DONE_QTY,
        Portfolio.C_GROSS_VALUE,
        Portfolio.C_VAL_PERCENT,
        Portfolio.C_MARKET_VAL_RA,
        Portfolio.C_OPEN_BUY_VOL,
        Portfolio.C_OPEN_SELL_QTY,
        Portfolio.C_BEG_LOT,
        Portfolio.C_TECHNICAL_TREND
    };
    public static int columnhide4[] = {
        Portfolio.C_ACCOUNTID,
        Portfolio.C_AVAILABLEVOLUME,
        Portfolio.C_BEGLOT,
        Portfolio.C_BEGVOLUME,
        Portfolio.C_CLOSINGPRICE,
        Portfolio.C_CURRLOT,
        Portfolio.C_CURRVOLUME,
        Portfolio.C_LASTPRICE,
        Portfolio.C_LOTSIZE,
        Portfolio.C_MYACC,
        Portfolio.C_PL,
        Portfolio.C_STOCKVAL,
        Portfolio.C_VALUELASTPRICE,
        Portfolio.C_TRADINGID,
        Portfolio.C_ONHANDVOL,
        Portfolio.C_OUTBUY,
        Portfolio.C_OUTSELL,
        Portfolio.C_STOCKTYPE,
        Portfolio.C_DONE_QTY,
        Portfolio.C_GROSS_VALUE,
        Portfolio.C_VAL_PERCENT,
        Portfolio.C_MARKET_VAL_RA,
        Portfolio.C_OPEN_BUY_VOL,
        Portfolio.C_OPEN_SELL_QTY,
        Portfolio.C_BEG_LOT,
        Portfolio.C_DONE_LOT,
        Portfolio.C_TOTAL_LOT,
        Portfolio.C_TECHNICAL_TREND
    };
    public static int columnhide3[] = {
        Portfolio.C_ACCOUNTID, Portfolio.C_AVAILABLEVOLUME, Portfolio.C_BEGLOT, Portfolio.C_BEGVOLUME, Portfolio.C_CLOSINGPRICE, Portfolio.C_CURRLOT, Portfolio.C_CURRVOLUME, Portfolio.C_LASTPRICE, Portfolio.C_LOTSIZE, Portfolio.C_MYACC,
        Portfolio.C_PL, Portfolio.C_PLPERCENT, Portfolio.C_STOCKVAL, Portfolio.C_VALUELASTPRICE};
    /**
     * Hidden in both definitions: client and account IDs, MyACC, lot size, stock value, closing
     * price, available, current and on-hand volumes and lots, beginning lot, outstanding buy and
     * sell, and done buy and sell values.
     */
    public static int[] columnhidedetail = {
        Portfolio.C_TRADINGID, Portfolio.C_AVAILABLELOT, Portfolio.C_OUTBUY, Portfolio.C_OUTSELL, Portfolio.C_MYACC, Portfolio.C_ACCOUNTID, Portfolio.C_CURRLOT, Portfolio.C_LOTSIZE,
        Portfolio.C_ONHANDLOT, Portfolio.C_STOCKVAL, Portfolio.C_CLOSINGPRICE, Portfolio.C_CURRVOLUME, Portfolio.C_BEGLOT, Portfolio.C_ONHANDVOL, Portfolio.C_AVAILABLEVOLUME,
        Portfolio.C_DONE_BUY_VAL, Portfolio.C_DONE_SELL_VAL};
    /**
     * Header i names Portfolio field i; PortfolioRender and PFRender find columns by comparing the
     * table's column name with these strings, so editing one changes which formatting rule applies
     * to that column.
     */
    public static String[] dataHeader = {
        "Client ID",
        "Code",
        "Beg Qty",
        "Available Qty",
        "Stock Val",
        "Avg",
        "Close Price",
        "MyACC",
        "Account Id",
        "Current Volume",
        "Last",
        "Lot Size",
        "Market Value",
        "Balance",
        "Net Balance",
        "Curr Balance",
        "PL (IDR)",
        "P/L %",
        "On Hand Vol",
        "On Hand Lot",
        "OutBuy",
        "OutSell",
        "Stock Type",
        "Done Qty",
        "Gross Value",
        "Val%",
        "Market Val (RA)",
        "Order Buy Qty",
        "Order Sell Qty",
        "Beg Lot",
        "Done Lot",
        "Total Lot",
        "Technical Trend",
        "Total Qty",
        "Done Buy Val",
        "Done Sell Vall",
        "Info"
    };
    /**
     * Detail widths: 100 for the first 35 entries and 0 for the last two.
     */
    public static int[] defaultColumnWidthDet = {
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        100,
        0,
        0
    };
    /**
     * Detail order, a permutation of all 37 field indexes that puts client ID, code, trend, info
     * and stock type first.
     */
    public static int[] defaultColumnOrderDet = {
        0,
        1,
		32,
        36,
        22,
        5,
        10,
        2,
        23,
        33,
        24,
        12,
        25,
        26,
        16,
        17,
        27,
        28,
        29,
        30,
        31,
        4,
        6,
        7,
        8,
        9,
        11,
        13,
        14,
        15,
        18,
        19,
        20,
        21,
        3,
        34,
        35
    };
	
    /**
     * All 37 entries are 0, the value of SwingConstants.CENTER.
     */
    public static int[] defaultHeaderAlignment = {
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    };
	
    /**
     * One flag per field; false for client ID, stock type, technical trend, done buy value, done
     * sell value and info.
     */
    public static boolean[] columnsort = {
        false,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        false,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        true,
        false,
        true,
        false,
        false,
		false //info
    };
    /**
     * Summary widths: entries 34 and 35 are 0, every other entry 100.
     */
    public static int[] defaultColumnWidth = {
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 0, 0, 100
    };
    /**
     * Summary order, a permutation of 0 to 36 that brings stock type, net balance, beginning qty
     * and total qty right after the code and moves available qty near the end.
     */
    public static int defaultColumnOrder[] = {
        0, 1, 22, 14, 2, 33, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 3, 34, 35, 36
    };
    /**
     * Single renderer returned by every PortfolioField for both its mutable and immutable display;
     * created in the static block below.
     */
    public static final PFRender render;

    public static Hashtable getTableDef() {
        Hashtable hashtable = new Hashtable();
        // Arrays are cloned so changes made through the returned table do not reach these static
        // defaults.
        hashtable.put("header", dataHeader.clone());
        hashtable.put("alignment", defaultHeaderAlignment.clone());
        hashtable.put("width", defaultColumnWidth.clone());
        hashtable.put("order", defaultColumnOrder.clone());
        hashtable.put("sorted", columnsort.clone());
        // The summary starts sorted on field 0 ascending; the detail definition uses field 1, the
        // code.
        hashtable.put("sortcolumn", new Integer(0));
        hashtable.put("sortascending", new Boolean(true));
        hashtable.put("hide", columnhidedetail.clone());
        hashtable.put("hideentry", columnhide2.clone());
        return hashtable;
    }

    public static Hashtable getTableDetailDef() {
        Hashtable hashtable = new Hashtable();
        hashtable.put("header", dataHeader.clone());
        hashtable.put("alignment", defaultHeaderAlignment.clone());
        hashtable.put("width", defaultColumnWidthDet.clone());
        hashtable.put("order", defaultColumnOrderDet.clone());
        hashtable.put("sorted", columnsort.clone());
        hashtable.put("sortcolumn", new Integer(1));
        hashtable.put("sortascending", new Boolean(true));
        hashtable.put("hide", columnhidedetail.clone());
        hashtable.put("hideentry", columnhide2.clone());
        // Only the detail definition carries a "version" entry.
        hashtable.put("version", new Integer(3));
        return hashtable;
    }

    public static Vector getHeader() {
        Vector vector = new Vector(Portfolio.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            vector.addElement(dataHeader[i]);
        }
        return vector;
    }

    /**
     * Builds one PortfolioField per field index in order. An exception is swallowed; the next
     * add(i, ...) then targets an index past the list's end, so it and every later add throw and
     * are dropped, cutting the row short at the first failure.
     */
    public static List createTableRow(DataRow dataok) {
        List list = new Vector(Portfolio.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < Portfolio.CIDN_NUMBEROFFIELDS; i++) {
            try {
                list.add(i, new PortfolioField(dataok, i));
            } catch (Exception ex) {
            }
        }
        return list;
    }

    /**
     * Same as createTableRow but with isSort false, which sends PortfolioRender.setValue down its
     * reduced branch: code with a leading space, a few value columns as numbers, the rest blank.
     */
    public static List createTableRowNoSort(DataRow dataok) {
        List list = new Vector(Portfolio.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < Portfolio.CIDN_NUMBEROFFIELDS; i++) {
            try {
                list.add(i, new PortfolioField(dataok, i, false));
            } catch (Exception ex) {
            }
        }
        return list;
    }

    static {
        render = new PFRender();
    }

    public static class PFRender extends EmptyEditorDisplay {

        /**
         * One PortfolioRender reused for every cell, so its text, alignment and colours are
         * rewritten on each call.
         */
        DefaultTableCellRenderer renderer = new PortfolioRender();

        PFRender() {
        }

        @Override
        public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call already invokes setValue for this column. It is called again for
            // every column except the info column (dataHeader[36]), whose status text must not be overwritten.
            renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            PortfolioRender fmpfrender = (PortfolioRender) renderer;
            if (!dataHeader[36].equals(table.getColumnName(column))) {
                fmpfrender.setValue(value);
            }
            // Returns the configured renderer itself as the TableCellRenderer for this cell.
            return renderer;
        }
    }
}
