/*
 * Static column definitions for the order and trade tables. The header, alignment, width and
 * sortability arrays run in parallel by Order's C_ index, while the column-order and hide arrays
 * list C_ values. Each get…Def method packs cloned copies of these, with a sort column and
 * direction, into a fresh Hashtable under fixed key names. getHeader gives the header texts as a
 * Vector instead. A single static ORender hands the same OrderRender object to every cell it
 * draws.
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
 * Column definitions for the order and trade tables. Each per-column array is indexed by the
 * Order.C_ constants and needs Order.CIDN_NUMBEROFFIELDS (92) entries; the hide and order arrays
 * hold column indices.
 */
public final class OrderDef {

    /**
     * OrderSimpleRenderer finds columns by these texts (side 5, status 20, basket flag 18, note
     * 55 and others), so they must stay unique.
     */
    public static String[] dataHeader = {
        "Order Id",
        "Order Date",
        "Exchange",
        "Board",
        "Broker",
        "B/S",
        "Ord Type",
        "Validity",
        "Stock",
        "Advertising",
        "Client",
        "Inv Type",
        "Currency",
        "Contra Broker",
        "Contra User",
        "Price",
        "Lot",
        "Volume",
        "Basket Order",
        "Basket Time",
        "Status",
        "TL Before",
        "Port Before",
        "Ratio Before",
        "Over Limit",
        "Short Sell",
        "Market Order Id",
        "Done Vol",
        "Prev Done Vol",
        "Prev Order Id",
        "Next Order Id",
        "Prev Market Order Id",
        "Next Market Order Id",
        "Entry Time",
        "Entry By",
        "Entry Terminal",
        "Reject Time",
        "Open Time",
        "Open Send Time",
        "Amend Time",
        "Amend By",
        "Amend Terminal",
        "Amend Send Time",
        "Withdraw Time",
        "Withdraw By",
        "Withdraw Terminal",
        "Withdraw Send Time",
        "Split To",
        "Split By",
        "Split Terminal",
        "Match Counter",
        "Match Time",
        "LQ Value Before",
        "Counter",
        "Total Counter Split",
        "Note",
        "Compliance Id",
        "Update Date",
        "Update By",
        "Terminal Id",
        "Floor",
        "GTC",
        "My Account",
        "Account Id",
        "User",
        "Market Ref",
        "Trade No",
        "Neg Deal Ref",
        "Contra Order Id",
        "Contra Account",
        "Contra Client",
        "Contra Inv Type",
        "Contra Compliance Id",
        "Bal Vol",
        "Bal Lot",
        "Branch",
        "Acc Type",
        "Need Approval",
        "Approved",
        "Approved By",
        "Approved Time",
        "Approved Status",
        "Amount",
        "Avg Price",
        "GTC Date",
        "Done Lot",
        "Client Name",
        "Settle Date",
        "Settle Type",
        "Fee Buy",
        "Fee Sell",
        "Order Kind"
    };

    /**
     * One alignment per column in C_ order, 92 entries in all, every one centred.
     */
    public static int[] defaultHeaderAlignment = {
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER
    };

    /**
     * Starting width per column in C_ order; every column begins at 100.
     */
    public static int[] defaultColumnWidth = {
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100
    };

    /**
     * Order list: the columns an order row shows first, then the rest.
     */
    public static int[] defaultColumnOrder = {
        Order.C_ENTRYTIME, Order.C_ID, Order.C_MARKETORDERID, Order.C_TRADINGID,
        Order.C_CLIENTIDNAME, Order.C_BOS, Order.C_STOCK, Order.C_BOARD,
        Order.C_PRICE, Order.C_LOT, Order.C_DONELOT, Order.C_BALLOT,
        Order.C_STATUS, Order.C_NOTE, Order.C_AMOUNT, Order.C_ORDERTYPE,
        Order.C_INVTYPE, Order.C_ENTRYBY, Order.C_OPENTIME, Order.C_MATCHTIME,
        Order.C_ORDERDATE, Order.C_EXCHANGE, Order.C_BROKER, Order.C_ORDTYPE,
        Order.C_ISADVERTISING, Order.C_CURRENCY, Order.C_CONTRABROKER, Order.C_CONTRAUSER,
        Order.C_VOLUME, Order.C_ISBASKETORDER, Order.C_BASKETTIME, Order.C_TLBEFORE,
        Order.C_PORTBEFORE, Order.C_RATIOBEFORE, Order.C_ISOVERLIMIT, Order.C_ISSHORTSELL,
        Order.C_DONEVOL, Order.C_PREVDONEVOLUME, Order.C_PREVORDERID, Order.C_NEXTORDERID,
        Order.C_PREVMARKETORDERID, Order.C_NEXTMARKETORDERID, Order.C_ENTRYTERMINAL, Order.C_REJECTTIME,
        Order.C_OPENSENDTIME, Order.C_AMENDTIME, Order.C_AMENDBY, Order.C_AMENDTERMINAL,
        Order.C_AMENDSENDTIME, Order.C_WITHDRAWTIME, Order.C_WITHDRAWBY, Order.C_WITHDRAWTERMINAL,
        Order.C_WITHDRAWSENDTIME, Order.C_SPLITTO, Order.C_SPLITBY, Order.C_SPLITTERMINAL,
        Order.C_MATCHCOUNTER, Order.C_LQVALUEBEFORE, Order.C_COUNTER, Order.C_TOTALCOUNTERSPLIT,
        Order.C_COMPLIANCEID, Order.C_UPDATEDATE, Order.C_UPDATEBY, Order.C_TERMINALID,
        Order.C_ISFLOOR, Order.C_ISGTC, Order.C_MYACC, Order.C_ACCID,
        Order.C_USER, Order.C_MARKETREF, Order.C_TRADENO, Order.C_NEGDEALREF,
        Order.C_ORDERIDCONTRA, Order.C_ACCIDCONTRA, Order.C_TRADINGIDCONTRA, Order.C_INVTYPECONTRA,
        Order.C_COMPLIANCEIDCONTRA, Order.C_BALVOL, Order.C_BRANCHID, Order.C_ACCTYPE,
        Order.C_NEEDAPPROVED, Order.C_ISAPPROVED, Order.C_APPROVEDBY, Order.C_APPROVEDTIME,
        Order.C_APPROVEDSTATUS, Order.C_AVGPRICE, Order.C_GTCDATE, Order.C_SETTLEDATE,
        Order.C_SETTLETYPE, Order.C_FEEBUY, Order.C_FEESELL, Order.C_TYPEORDER
    };

    /**
     * Trade list: the columns of one trade first.
     */
    public static int[] defaultColumnOrderTrade = {
        Order.C_MATCHTIME, Order.C_TRADENO, Order.C_ID, Order.C_MARKETORDERID,
        Order.C_TRADINGID, Order.C_CLIENTIDNAME, Order.C_BOS, Order.C_STOCK,
        Order.C_BOARD, Order.C_PRICE, Order.C_LOT, Order.C_VOLUME,
        Order.C_AMOUNT, Order.C_CONTRABROKER, Order.C_ENTRYBY, Order.C_ORDERDATE,
        Order.C_EXCHANGE, Order.C_BROKER, Order.C_ORDTYPE, Order.C_ORDERTYPE,
        Order.C_ISADVERTISING, Order.C_INVTYPE, Order.C_CURRENCY, Order.C_CONTRAUSER,
        Order.C_ISBASKETORDER, Order.C_BASKETTIME, Order.C_STATUS, Order.C_TLBEFORE,
        Order.C_PORTBEFORE, Order.C_RATIOBEFORE, Order.C_ISOVERLIMIT, Order.C_ISSHORTSELL,
        Order.C_DONEVOL, Order.C_PREVDONEVOLUME, Order.C_PREVORDERID, Order.C_NEXTORDERID,
        Order.C_PREVMARKETORDERID, Order.C_NEXTMARKETORDERID, Order.C_ENTRYTIME, Order.C_ENTRYTERMINAL,
        Order.C_REJECTTIME, Order.C_OPENTIME, Order.C_OPENSENDTIME, Order.C_AMENDTIME,
        Order.C_AMENDBY, Order.C_AMENDTERMINAL, Order.C_AMENDSENDTIME, Order.C_WITHDRAWTIME,
        Order.C_WITHDRAWBY, Order.C_WITHDRAWTERMINAL, Order.C_WITHDRAWSENDTIME, Order.C_SPLITTO,
        Order.C_SPLITBY, Order.C_SPLITTERMINAL, Order.C_MATCHCOUNTER, Order.C_LQVALUEBEFORE,
        Order.C_COUNTER, Order.C_TOTALCOUNTERSPLIT, Order.C_NOTE, Order.C_COMPLIANCEID,
        Order.C_UPDATEDATE, Order.C_UPDATEBY, Order.C_TERMINALID, Order.C_ISFLOOR,
        Order.C_ISGTC, Order.C_MYACC, Order.C_ACCID, Order.C_USER,
        Order.C_MARKETREF, Order.C_NEGDEALREF, Order.C_ORDERIDCONTRA, Order.C_ACCIDCONTRA,
        Order.C_TRADINGIDCONTRA, Order.C_INVTYPECONTRA, Order.C_COMPLIANCEIDCONTRA, Order.C_BALVOL,
        Order.C_BALLOT, Order.C_BRANCHID, Order.C_ACCTYPE, Order.C_NEEDAPPROVED,
        Order.C_ISAPPROVED, Order.C_APPROVEDBY, Order.C_APPROVEDTIME, Order.C_APPROVEDSTATUS,
        Order.C_AVGPRICE, Order.C_GTCDATE, Order.C_DONELOT, Order.C_SETTLEDATE,
        Order.C_SETTLETYPE, Order.C_FEEBUY, Order.C_FEESELL, Order.C_TYPEORDER
    };

    /**
     * Whether each column, in C_ order, may be sorted; all 92 entries are true.
     */
    public static boolean[] columnsort = {
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true
    };

    /**
     * Hidden at first in the order list.
     */
    public static int[] columnhide = {
        Order.C_ORDERDATE, Order.C_EXCHANGE, Order.C_BROKER, Order.C_ORDTYPE,
        Order.C_ISADVERTISING, Order.C_CURRENCY, Order.C_CONTRABROKER, Order.C_CONTRAUSER,
        Order.C_VOLUME, Order.C_ISBASKETORDER, Order.C_BASKETTIME, Order.C_TLBEFORE,
        Order.C_PORTBEFORE, Order.C_RATIOBEFORE, Order.C_ISOVERLIMIT, Order.C_ISSHORTSELL,
        Order.C_DONEVOL, Order.C_PREVDONEVOLUME, Order.C_PREVORDERID, Order.C_NEXTORDERID,
        Order.C_PREVMARKETORDERID, Order.C_NEXTMARKETORDERID, Order.C_ENTRYTERMINAL, Order.C_REJECTTIME,
        Order.C_OPENSENDTIME, Order.C_AMENDTIME, Order.C_AMENDBY, Order.C_AMENDTERMINAL,
        Order.C_AMENDSENDTIME, Order.C_WITHDRAWTIME, Order.C_WITHDRAWBY, Order.C_WITHDRAWTERMINAL,
        Order.C_WITHDRAWSENDTIME, Order.C_SPLITTO, Order.C_SPLITBY, Order.C_SPLITTERMINAL,
        Order.C_MATCHCOUNTER, Order.C_LQVALUEBEFORE, Order.C_COUNTER, Order.C_TOTALCOUNTERSPLIT,
        Order.C_COMPLIANCEID, Order.C_UPDATEDATE, Order.C_UPDATEBY, Order.C_TERMINALID,
        Order.C_ISFLOOR, Order.C_ISGTC, Order.C_MYACC, Order.C_ACCID,
        Order.C_USER, Order.C_MARKETREF, Order.C_TRADENO, Order.C_NEGDEALREF,
        Order.C_ORDERIDCONTRA, Order.C_ACCIDCONTRA, Order.C_TRADINGIDCONTRA, Order.C_INVTYPECONTRA,
        Order.C_COMPLIANCEIDCONTRA, Order.C_BALVOL, Order.C_BRANCHID, Order.C_ACCTYPE,
        Order.C_NEEDAPPROVED, Order.C_ISAPPROVED, Order.C_APPROVEDBY, Order.C_APPROVEDTIME,
        Order.C_APPROVEDSTATUS, Order.C_AVGPRICE, Order.C_GTCDATE, Order.C_SETTLEDATE,
        Order.C_SETTLETYPE, Order.C_FEEBUY, Order.C_FEESELL, Order.C_TYPEORDER
    };

    /**
     * Hidden at first in the trade list.
     */
    public static int[] columnhide2 = {
        Order.C_ORDERDATE, Order.C_EXCHANGE, Order.C_BROKER, Order.C_ORDTYPE,
        Order.C_ORDERTYPE, Order.C_ISADVERTISING, Order.C_INVTYPE, Order.C_CURRENCY,
        Order.C_CONTRAUSER, Order.C_ISBASKETORDER, Order.C_BASKETTIME, Order.C_STATUS,
        Order.C_TLBEFORE, Order.C_PORTBEFORE, Order.C_RATIOBEFORE, Order.C_ISOVERLIMIT,
        Order.C_ISSHORTSELL, Order.C_DONEVOL, Order.C_PREVDONEVOLUME, Order.C_PREVORDERID,
        Order.C_NEXTORDERID, Order.C_PREVMARKETORDERID, Order.C_NEXTMARKETORDERID, Order.C_ENTRYTIME,
        Order.C_ENTRYTERMINAL, Order.C_REJECTTIME, Order.C_OPENTIME, Order.C_OPENSENDTIME,
        Order.C_AMENDTIME, Order.C_AMENDBY, Order.C_AMENDTERMINAL, Order.C_AMENDSENDTIME,
        Order.C_WITHDRAWTIME, Order.C_WITHDRAWBY, Order.C_WITHDRAWTERMINAL, Order.C_WITHDRAWSENDTIME,
        Order.C_SPLITTO, Order.C_SPLITBY, Order.C_SPLITTERMINAL, Order.C_MATCHCOUNTER,
        Order.C_LQVALUEBEFORE, Order.C_COUNTER, Order.C_TOTALCOUNTERSPLIT, Order.C_NOTE,
        Order.C_COMPLIANCEID, Order.C_UPDATEDATE, Order.C_UPDATEBY, Order.C_TERMINALID,
        Order.C_ISFLOOR, Order.C_ISGTC, Order.C_MYACC, Order.C_ACCID,
        Order.C_USER, Order.C_MARKETREF, Order.C_NEGDEALREF, Order.C_ORDERIDCONTRA,
        Order.C_ACCIDCONTRA, Order.C_TRADINGIDCONTRA, Order.C_INVTYPECONTRA, Order.C_COMPLIANCEIDCONTRA,
        Order.C_BALVOL, Order.C_BALLOT, Order.C_BRANCHID, Order.C_ACCTYPE,
        Order.C_NEEDAPPROVED, Order.C_ISAPPROVED, Order.C_APPROVEDBY, Order.C_APPROVEDTIME,
        Order.C_APPROVEDSTATUS, Order.C_AVGPRICE, Order.C_GTCDATE, Order.C_DONELOT,
        Order.C_SETTLEDATE, Order.C_SETTLETYPE, Order.C_FEEBUY, Order.C_FEESELL,
        Order.C_TYPEORDER
    };

    /**
     * Hidden in the split order window.
     */
    public static int[] columnhide3 = {
        Order.C_ORDERDATE, Order.C_EXCHANGE, Order.C_BROKER, Order.C_ORDTYPE,
        Order.C_ORDERTYPE, Order.C_ISADVERTISING, Order.C_INVTYPE, Order.C_CURRENCY,
        Order.C_CONTRABROKER, Order.C_CONTRAUSER, Order.C_ISBASKETORDER, Order.C_BASKETTIME,
        Order.C_TLBEFORE, Order.C_PORTBEFORE, Order.C_RATIOBEFORE, Order.C_ISOVERLIMIT,
        Order.C_ISSHORTSELL, Order.C_MARKETORDERID, Order.C_DONEVOL, Order.C_PREVDONEVOLUME,
        Order.C_PREVORDERID, Order.C_NEXTORDERID, Order.C_PREVMARKETORDERID, Order.C_NEXTMARKETORDERID,
        Order.C_ENTRYTIME, Order.C_ENTRYBY, Order.C_ENTRYTERMINAL, Order.C_REJECTTIME,
        Order.C_OPENTIME, Order.C_OPENSENDTIME, Order.C_AMENDTIME, Order.C_AMENDBY,
        Order.C_AMENDTERMINAL, Order.C_AMENDSENDTIME, Order.C_WITHDRAWTIME, Order.C_WITHDRAWBY,
        Order.C_WITHDRAWTERMINAL, Order.C_WITHDRAWSENDTIME, Order.C_SPLITBY, Order.C_SPLITTERMINAL,
        Order.C_MATCHCOUNTER, Order.C_MATCHTIME, Order.C_LQVALUEBEFORE, Order.C_COUNTER,
        Order.C_TOTALCOUNTERSPLIT, Order.C_NOTE, Order.C_COMPLIANCEID, Order.C_UPDATEDATE,
        Order.C_UPDATEBY, Order.C_TERMINALID, Order.C_ISFLOOR, Order.C_ISGTC,
        Order.C_MYACC, Order.C_ACCID, Order.C_USER, Order.C_MARKETREF,
        Order.C_TRADENO, Order.C_NEGDEALREF, Order.C_ORDERIDCONTRA, Order.C_ACCIDCONTRA,
        Order.C_TRADINGIDCONTRA, Order.C_INVTYPECONTRA, Order.C_COMPLIANCEIDCONTRA, Order.C_BALVOL,
        Order.C_BALLOT, Order.C_BRANCHID, Order.C_ACCTYPE, Order.C_NEEDAPPROVED,
        Order.C_ISAPPROVED, Order.C_APPROVEDBY, Order.C_APPROVEDTIME, Order.C_APPROVEDSTATUS,
        Order.C_AMOUNT, Order.C_AVGPRICE, Order.C_GTCDATE, Order.C_DONELOT,
        Order.C_CLIENTIDNAME, Order.C_SETTLEDATE, Order.C_SETTLETYPE, Order.C_FEEBUY,
        Order.C_FEESELL, Order.C_TYPEORDER
    };

    /**
     * Public, static and not final, so every table that uses this field shares one ORender, and
     * therefore one OrderRender, unless the field is replaced.
     */
    public static EmptyEditorDisplay render = new ORender();

    /**
     * Each array is cloned, so a caller's changes leave these defaults untouched. Sorted by entry
     * time, newest first.
     */
    public static Hashtable getTableDef() {
        // columnhide lists exactly the 72 columns that follow the first 20 of defaultColumnOrder.
        // The order list therefore opens with the 20 columns from entry time to match time
        // visible.
        return createTableDef(defaultColumnOrder, columnhide, Order.C_ENTRYTIME, false);
    }

    /**
     * Trade list, sorted by match time, newest first.
     */
    public static Hashtable getTableTradeDef() {
        // columnhide2 hides 77 columns and leaves the first 15 of defaultColumnOrderTrade visible,
        // from match time to entry by, so the trade list shows trade number, volume and contra
        // broker but not status.
        return createTableDef(defaultColumnOrderTrade, columnhide2, Order.C_MATCHTIME, false);
    }

    /**
     * Trade history, sorted by match time, oldest first.
     */
    public static Hashtable getTableTrade2Def() {
        // Same columns as getTableTradeDef; only the sort direction differs.
        return createTableDef(defaultColumnOrderTrade, columnhide2, Order.C_MATCHTIME, true);
    }

    /**
     * Columns of the printed order list.
     */
    public static Hashtable getTableOrderReportDef() {
        // Passes the same arguments as getTableHistoryDef, so the two produce equal definitions.
        return createTableDef(defaultColumnOrder, columnhide, Order.C_ENTRYTIME, true);
    }

    /**
     * Order history, sorted by entry time, oldest first.
     */
    public static Hashtable getTableHistoryDef() {
        // Sorts the same columns as the live order list, but oldest first.
        return createTableDef(defaultColumnOrder, columnhide, Order.C_ENTRYTIME, true);
    }

    /**
     * Builds a new Hashtable of nine entries on every call, so no two tables share one definition
     * object.
     */
    private static Hashtable createTableDef(int[] order, int[] hide, int sortColumn, boolean ascending) {
        Hashtable storeTableDef = new Hashtable();
        // Each array is cloned, so a table that reorders, hides, resizes or renames columns
        // changes only its own copy. The header strings themselves are shared but cannot change.
        storeTableDef.put("header", dataHeader.clone());
        storeTableDef.put("alignment", defaultHeaderAlignment.clone());
        storeTableDef.put("width", defaultColumnWidth.clone());
        storeTableDef.put("order", order.clone());
        storeTableDef.put("sorted", columnsort.clone());
        // The sort column is a C_ index, not a position in the order array. For example,
        // C_ENTRYTIME is 33 even though entry time comes first in defaultColumnOrder.
        storeTableDef.put("sortcolumn", new Integer(sortColumn));
        storeTableDef.put("sortascending", new Boolean(ascending));
        storeTableDef.put("hide", hide.clone());
        // Every definition built here carries version 1.
        storeTableDef.put("version", new Integer(1));
        return storeTableDef;
    }

    /**
     * Returns a new Vector of the header texts in C_ order, sized for 92. Unlike the table
     * definitions, which hold the header as an array, this is a list that callers may change
     * without touching dataHeader.
     */
    public static Vector getHeader() {
        Vector vdata = new Vector(Order.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            vdata.addElement(dataHeader[i]);
        }
        return vdata;
    }

    /**
     * Display used by the order tables. It hands back one shared OrderRender for every cell
     * instead of a new renderer each time.
     */
    public static class ORender extends EmptyEditorDisplay {

        /**
         * Created once per ORender, and reused for every call below.
         */
        DefaultTableCellRenderer renderer = new OrderRender();

        @Override
        public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Configures the shared renderer with this cell's value, selection and focus before
            // returning it, so the table paints it with this cell's state. The component that call
            // returns is dropped in favour of the renderer object itself, which is only right
            // while OrderRender returns itself.
            renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return renderer;
        }
    }
}
