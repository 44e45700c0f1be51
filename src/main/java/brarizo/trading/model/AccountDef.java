/*
 * Static column layout for tables of Account rows. It holds header texts, alignments, widths and
 * sort flags indexed by column, plus two display orders and two hide lists: one pair for the
 * account list and one for the ratio monitor. getTableDef and getTableRatioDef pass their pair, a
 * sort column and a direction to createTableDef, which packs copies of all the arrays into a
 * Hashtable under fixed keys. createTableRow builds the matching row of AccountField cells, and
 * the shared render draws cells through one AccountRender. The arrays are public, static and not
 * final, so changing one in place changes every definition built afterwards.
 */
package brarizo.trading.model;

import com.brarizo.ux.display.EmptyEditorDisplay;
import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Column definitions for the account list and the ratio monitor. Each per-column array is indexed
 * by the Account.C_ constants and needs Account.CIDN_NUMBEROFFIELDS (79) entries; the hide and
 * order arrays hold column indices.
 */
public final class AccountDef {

    /**
     * AccountRender finds columns by these texts (cust type 3, ratio 5, my account 18, status 22,
     * inv type 24, acc type 31, fees 48 and 49), so they must stay unique.
     */
    public static String[] dataHeader = {
        "Client ID",
        "Branch",
        "Sales",
        "Cust Type",
        "Credit Limit",
        "Ratio",
        "Current TL",
        "Deposit",
        "Buy",
        "Sell",
        "Net AC",
        "Bid",
        "Offer",
        "Stock Val",
        "Market Val",
        "LQ Value",
        "Top Up",
        "Force Sell",
        "My Account",
        "Account Id",
        "Name",
        "Cust Id",
        "Status",
        "Corporate",
        "Inv Type",
        "Phone",
        "Handphone",
        "Email",
        "Sub Account",
        "Compliance Id",
        "Address",
        "Acc Type",
        "Withdraw",
        "Beg Buy",
        "Beg Sell",
        "Beg Cash T1",
        "Beg Cash T2",
        "Beg Cash T3",
        "AP T1",
        "AP T2",
        "AP T3",
        "AR T1",
        "AR T2",
        "AR T3",
        "End Cash T1",
        "End Cash T2",
        "End Cash T3",
        "Beg Net AC",
        "Fee Buy",
        "Fee Sell",
        "Starting Balance",
        "NOB",
        "Net AP",
        "T0",
        "T1",
        "T2",
        "T3",
        "T4",
        "T5",
        "RDN",
        "T1 Date",
        "T2 Date",
        "T3 Date",
        "T4 Date",
        "T5 Date",
        "Block",
        "Flag ICT",
        "POEM Id",
        "Sales Name",
        "TB5 More",
        "P Ratio",
        "Margin Ratio",
        "Market Val RA",
        "Over Allow",
        "Short Sell",
        "Fee Buy Sales",
        "Prev Asset",
        "Instr Code",
        "Outstanding"
    };

    /**
     * All 79 headers are centred. Position i refers to column i in C_ order, not to a display
     * position.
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
        JLabel.CENTER
    };

    /**
     * Every column starts at width 100; there are 79 entries, one for each C_ index.
     */
    public static int[] defaultColumnWidth = {
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100
    };

    /**
     * A permutation of all 79 indices giving the left-to-right display order. Its first 18
     * entries, trading id through my account, are exactly the columns that columhide_acc leaves
     * out. The account list therefore opens showing those 18 in this order.
     */
    public static int[] defaultColumnOrder = {
        Account.C_TRADINGID, Account.C_NAME, Account.C_ACCID, Account.C_ACCTYPE,
        Account.C_INVTYPE, Account.C_CUSTTYPE, Account.C_STATUS, Account.C_BRANCHID,
        Account.C_SALESID, Account.C_CREDITLIMIT, Account.C_CURRTL, Account.C_NETAC,
        Account.C_BID, Account.C_OFFER, Account.C_STOCKVAL, Account.C_MARKETVAL,
        Account.C_CURRENTRATIO, Account.C_MYACC, Account.C_DEPOSIT, Account.C_BUY,
        Account.C_SELL, Account.C_LQVALUE, Account.C_TOPUP, Account.C_FORCESELL,
        Account.C_CUSTID, Account.C_ISCORPORATE, Account.C_PHONE, Account.C_HANDPHONE,
        Account.C_EMAIL, Account.C_SUBACCOUNT, Account.C_COMPLIANCEID, Account.C_ADDRESS,
        Account.C_WITHDRAW, Account.C_BEGBUY, Account.C_BEGSELL, Account.C_BEGBALCASHT1,
        Account.C_BEGBALCASHT2, Account.C_BEGBALCASHT3, Account.C_APT1, Account.C_APT2,
        Account.C_APT3, Account.C_ART1, Account.C_ART2, Account.C_ART3,
        Account.C_ENDCASHT1, Account.C_ENDCASHT2, Account.C_ENDCASHT3, Account.C_BEGNETAC,
        Account.C_FEEBUY, Account.C_FEESELL, Account.C_STARTINGBALANCE, Account.C_NOB,
        Account.C_NETAP, Account.C_T0, Account.C_T1, Account.C_T2,
        Account.C_T3, Account.C_T4, Account.C_T5, Account.C_RDN,
        Account.C_T1DATE, Account.C_T2DATE, Account.C_T3DATE, Account.C_T4DATE,
        Account.C_T5DATE, Account.C_BLOCK, Account.C_FLAGICT, Account.C_POEMID,
        Account.C_SALESNAME, Account.C_TB5MORE, Account.C_PRATIO, Account.C_MARGINRATIO,
        Account.C_MARKETVALRA, Account.C_OVERALLOW, Account.C_FLAGSHORTSELL, Account.C_FEEBUYSALES,
        Account.C_PREVASSET, Account.C_INSTRCODE, Account.C_OUTSTANDING
    };

    /**
     * Also holds each of the 79 indices once. Its first 11 entries, trading id through force sell,
     * are the only columns that columhideRatio leaves out. The ratio monitor therefore shows name,
     * account type, net AC, the value columns, ratio, margin ratio, top up and force sell right
     * after the id.
     */
    public static int[] defaultColumnOrderRatio = {
        Account.C_TRADINGID, Account.C_NAME, Account.C_ACCTYPE, Account.C_NETAC,
        Account.C_STOCKVAL, Account.C_MARKETVAL, Account.C_LQVALUE, Account.C_CURRENTRATIO,
        Account.C_MARGINRATIO, Account.C_TOPUP, Account.C_FORCESELL, Account.C_BRANCHID,
        Account.C_SALESID, Account.C_CUSTTYPE, Account.C_CREDITLIMIT, Account.C_CURRTL,
        Account.C_DEPOSIT, Account.C_BUY, Account.C_SELL, Account.C_BID,
        Account.C_OFFER, Account.C_MYACC, Account.C_ACCID, Account.C_CUSTID,
        Account.C_STATUS, Account.C_ISCORPORATE, Account.C_INVTYPE, Account.C_PHONE,
        Account.C_HANDPHONE, Account.C_EMAIL, Account.C_SUBACCOUNT, Account.C_COMPLIANCEID,
        Account.C_ADDRESS, Account.C_WITHDRAW, Account.C_BEGBUY, Account.C_BEGSELL,
        Account.C_BEGBALCASHT1, Account.C_BEGBALCASHT2, Account.C_BEGBALCASHT3, Account.C_APT1,
        Account.C_APT2, Account.C_APT3, Account.C_ART1, Account.C_ART2,
        Account.C_ART3, Account.C_ENDCASHT1, Account.C_ENDCASHT2, Account.C_ENDCASHT3,
        Account.C_BEGNETAC, Account.C_FEEBUY, Account.C_FEESELL, Account.C_STARTINGBALANCE,
        Account.C_NOB, Account.C_NETAP, Account.C_T0, Account.C_T1,
        Account.C_T2, Account.C_T3, Account.C_T4, Account.C_T5,
        Account.C_RDN, Account.C_T1DATE, Account.C_T2DATE, Account.C_T3DATE,
        Account.C_T4DATE, Account.C_T5DATE, Account.C_BLOCK, Account.C_FLAGICT,
        Account.C_POEMID, Account.C_SALESNAME, Account.C_TB5MORE, Account.C_PRATIO,
        Account.C_MARKETVALRA, Account.C_OVERALLOW, Account.C_FLAGSHORTSELL, Account.C_FEEBUYSALES,
        Account.C_PREVASSET, Account.C_INSTRCODE, Account.C_OUTSTANDING
    };

    /**
     * True for all 79 columns, so the user can sort by any column.
     */
    public static boolean[] columnsort = {
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true
    };

    /**
     * Hidden at first in the account list.
     */
    public static int[] columhide_acc = {
        Account.C_DEPOSIT, Account.C_BUY, Account.C_SELL, Account.C_LQVALUE,
        Account.C_TOPUP, Account.C_FORCESELL, Account.C_CUSTID, Account.C_ISCORPORATE,
        Account.C_PHONE, Account.C_HANDPHONE, Account.C_EMAIL, Account.C_SUBACCOUNT,
        Account.C_COMPLIANCEID, Account.C_ADDRESS, Account.C_WITHDRAW, Account.C_BEGBUY,
        Account.C_BEGSELL, Account.C_BEGBALCASHT1, Account.C_BEGBALCASHT2, Account.C_BEGBALCASHT3,
        Account.C_APT1, Account.C_APT2, Account.C_APT3, Account.C_ART1,
        Account.C_ART2, Account.C_ART3, Account.C_ENDCASHT1, Account.C_ENDCASHT2,
        Account.C_ENDCASHT3, Account.C_BEGNETAC, Account.C_FEEBUY, Account.C_FEESELL,
        Account.C_STARTINGBALANCE, Account.C_NOB, Account.C_NETAP, Account.C_T0,
        Account.C_T1, Account.C_T2, Account.C_T3, Account.C_T4,
        Account.C_T5, Account.C_RDN, Account.C_T1DATE, Account.C_T2DATE,
        Account.C_T3DATE, Account.C_T4DATE, Account.C_T5DATE, Account.C_BLOCK,
        Account.C_FLAGICT, Account.C_POEMID, Account.C_SALESNAME, Account.C_TB5MORE,
        Account.C_PRATIO, Account.C_MARGINRATIO, Account.C_MARKETVALRA, Account.C_OVERALLOW,
        Account.C_FLAGSHORTSELL, Account.C_FEEBUYSALES, Account.C_PREVASSET, Account.C_INSTRCODE,
        Account.C_OUTSTANDING
    };

    /**
     * Hidden in the ratio monitor.
     */
    public static int[] columhideRatio = {
        Account.C_BRANCHID, Account.C_SALESID, Account.C_CUSTTYPE, Account.C_CREDITLIMIT,
        Account.C_CURRTL, Account.C_DEPOSIT, Account.C_BUY, Account.C_SELL,
        Account.C_BID, Account.C_OFFER, Account.C_MYACC, Account.C_ACCID,
        Account.C_CUSTID, Account.C_STATUS, Account.C_ISCORPORATE, Account.C_INVTYPE,
        Account.C_PHONE, Account.C_HANDPHONE, Account.C_EMAIL, Account.C_SUBACCOUNT,
        Account.C_COMPLIANCEID, Account.C_ADDRESS, Account.C_WITHDRAW, Account.C_BEGBUY,
        Account.C_BEGSELL, Account.C_BEGBALCASHT1, Account.C_BEGBALCASHT2, Account.C_BEGBALCASHT3,
        Account.C_APT1, Account.C_APT2, Account.C_APT3, Account.C_ART1,
        Account.C_ART2, Account.C_ART3, Account.C_ENDCASHT1, Account.C_ENDCASHT2,
        Account.C_ENDCASHT3, Account.C_BEGNETAC, Account.C_FEEBUY, Account.C_FEESELL,
        Account.C_STARTINGBALANCE, Account.C_NOB, Account.C_NETAP, Account.C_T0,
        Account.C_T1, Account.C_T2, Account.C_T3, Account.C_T4,
        Account.C_T5, Account.C_RDN, Account.C_T1DATE, Account.C_T2DATE,
        Account.C_T3DATE, Account.C_T4DATE, Account.C_T5DATE, Account.C_BLOCK,
        Account.C_FLAGICT, Account.C_POEMID, Account.C_SALESNAME, Account.C_TB5MORE,
        Account.C_PRATIO, Account.C_MARKETVALRA, Account.C_OVERALLOW, Account.C_FLAGSHORTSELL,
        Account.C_FEEBUYSALES, Account.C_PREVASSET, Account.C_INSTRCODE, Account.C_OUTSTANDING
    };

    /**
     * A single static instance shared by every table that uses it. Since AccRender keeps one
     * renderer, all those tables reuse the same component.
     */
    public static EmptyEditorDisplay render = new AccRender();

    /**
     * A row of the account table the history reports pick the client from (ACCOUNT_2, a
     * VectorTableModel): one AccountField a column.
     */
    public static Vector createTableRow(DataRow account) {
        // Capacity 79, then exactly one cell per column index, so cell i wraps column i of the
        // account whatever the display order is.
        Vector row = new Vector(Account.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < Account.CIDN_NUMBEROFFIELDS; i++)
            row.add(new AccountField(account, i));
        return row;
    }

    /**
     * Each array is cloned, so a caller's changes leave these defaults untouched.
     */
    public static Hashtable getTableDef() {
        // Account list: columns follow defaultColumnOrder, hides come from columhide_acc, and rows
        // sort by trading id (column 0) in ascending order.
        return createTableDef(defaultColumnOrder, columhide_acc, Account.C_TRADINGID, true);
    }

    /**
     * Ratio monitor, highest ratio first.
     */
    public static Hashtable getTableRatioDef() {
        // Uses the same keys as the account list; only the order, the hide list, the sort column
        // (5) and the direction differ.
        return createTableDef(defaultColumnOrderRatio, columhideRatio, Account.C_CURRENTRATIO, false);
    }

    private static Hashtable createTableDef(int[] order, int[] hide, int sortColumn, boolean ascending) {
        // The keys are header, alignment, width, order, sorted, sortcolumn, sortascending, hide
        // and version. Code that reads the definition looks up these exact names.
        Hashtable storeTableDef = new Hashtable();
        // clone on the String array copies only the references. That is enough, because strings
        // can't change.
        storeTableDef.put("header", dataHeader.clone());
        storeTableDef.put("alignment", defaultHeaderAlignment.clone());
        storeTableDef.put("width", defaultColumnWidth.clone());
        storeTableDef.put("order", order.clone());
        storeTableDef.put("sorted", columnsort.clone());
        // Boxed, because a Hashtable holds objects. sortColumn is a C_ index, for example 5 for
        // Ratio.
        storeTableDef.put("sortcolumn", new Integer(sortColumn));
        storeTableDef.put("sortascending", new Boolean(ascending));
        storeTableDef.put("hide", hide.clone());
        // The same value, 1, for both definitions.
        storeTableDef.put("version", new Integer(1));
        return storeTableDef;
    }

    public static Vector getHeader() {
        // Returns header texts in C_ order, not display order. The loop follows dataHeader.length,
        // so the vector is exactly as long as that array; 79 is only its starting capacity.
        Vector vdata = new Vector(Account.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            vdata.addElement(dataHeader[i]);
        }
        return vdata;
    }

    /**
     * Adapts EmptyEditorDisplay: it sets up the one AccountRender for the requested cell and
     * returns that renderer.
     */
    public static class AccRender extends EmptyEditorDisplay {

        /**
         * Created once per AccRender and reused for every cell it draws.
         */
        DefaultTableCellRenderer renderer = new AccountRender();

        @Override
        public TableCellRenderer getTableCellRenderer(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Called first so the renderer takes on this cell's value, selection and focus state.
            // The call's return value is dropped, and the renderer object itself is returned
            // instead.
            renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return renderer;
        }
    }
}
