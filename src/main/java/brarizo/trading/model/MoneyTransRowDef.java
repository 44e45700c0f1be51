/*
 * Holds the default layout of the fund withdrawal table: header texts, alignments, widths,
 * sortability, display order and hidden columns. getTableDef packs clones of these into a
 * Hashtable under fixed keys, with the sort set on the transaction date. getHeader gives the
 * header texts as a Vector. The arrays are public and mutable, so writing to them directly changes
 * every table definition built afterwards.
 */
package brarizo.trading.model;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Column definitions for the fund withdrawal list. Each per-column array is indexed by the
 * MoneyTransRow.C_ constants and needs MoneyTransRow.CIDN_NUMBEROFFIELDS (39) entries; the hide
 * and order arrays hold column indices.
 */
public final class MoneyTransRowDef {

    /**
     * Index i names column C_ i of MoneyTransRow, e.g. 30 "Client" is C_CACIDACC and 31 "Client
     * Id" is C_TRADINGID.
     */
    public static String[] dataHeader = {
        "Trans Id",
        "Payment Type",
        "Currency",
        "Trans Type",
        "Rate",
        "Term",
        "Value",
        "Curr Value",
        "Base Value",
        "Bank Account",
        "Date",
        "Due Date",
        "Description",
        "Status",
        "Journal Status",
        "Flag",
        "Bank Account Name",
        "Entry Date",
        "Authorized Date",
        "Fund",
        "Cust Bank",
        "Cust Bank Code",
        "Host",
        "Entry By",
        "Authorized By",
        "Update Date",
        "Update By",
        "Reason",
        "Reference No",
        "Journal No",
        "Client",
        "Client Id",
        "Client Name",
        "Branch",
        "Sales",
        "RDI Bank Code",
        "RDI Account",
        "RDI Account Name",
        "RDI Bank"
    };

    /**
     * All 39 headers are centred.
     */
    public static int[] defaultHeaderAlignment = {
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER, JLabel.CENTER,
        JLabel.CENTER, JLabel.CENTER, JLabel.CENTER
    };

    /**
     * All 39 columns start 100 wide.
     */
    public static int[] defaultColumnWidth = {
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
        100, 100, 100
    };

    /**
     * Display order, holding each of the 39 column indices exactly once. The first twelve, from
     * date to entry date, are the columns not in defaultColumnHide, and the remaining 27 match
     * defaultColumnHide entry for entry.
     */
    public static int[] defaultColumnOrder = {
        MoneyTransRow.C_CMYDATE, MoneyTransRow.C_CACIDACC, MoneyTransRow.C_ACCNAME,
        MoneyTransRow.C_CMYVALUE, MoneyTransRow.C_CMYDUEDATE, MoneyTransRow.C_CMYSTATUS,
        MoneyTransRow.C_CMYDESC, MoneyTransRow.C_CMYBANKACCNAME, MoneyTransRow.C_CMYBANKACCOUNT,
        MoneyTransRow.C_RDIBANK, MoneyTransRow.C_ENTRYBY, MoneyTransRow.C_ENTRYDATE,
        MoneyTransRow.C_CMYID, MoneyTransRow.C_PYTID, MoneyTransRow.C_CRYID,
        MoneyTransRow.C_TRNID, MoneyTransRow.C_CMYCURRATE, MoneyTransRow.C_CASHT,
        MoneyTransRow.C_CMYCURRVALUE, MoneyTransRow.C_CMYBASEVALUE, MoneyTransRow.C_CMYJOURNALSTATUS,
        MoneyTransRow.C_CMYFLAG, MoneyTransRow.C_CMYAUTHORIZEDDATE, MoneyTransRow.C_ISFUND,
        MoneyTransRow.C_CMYCUSTBANK, MoneyTransRow.C_CMYCUSTBANKCODE, MoneyTransRow.C_CMYHOSTNAME,
        MoneyTransRow.C_AUTHORIZEDBY, MoneyTransRow.C_UPDATEDATE, MoneyTransRow.C_UPDATEBY,
        MoneyTransRow.C_CMYREASON, MoneyTransRow.C_CMYREFNO, MoneyTransRow.C_CMYJOURNALNO,
        MoneyTransRow.C_TRADINGID, MoneyTransRow.C_BRANCHID, MoneyTransRow.C_SALESID,
        MoneyTransRow.C_RDIBANKCODE, MoneyTransRow.C_RDIACCOUNT, MoneyTransRow.C_RDIACCNAME
    };

    /**
     * Every column may be sorted.
     */
    public static boolean[] columnsort = {
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true, true, true, true, true, true, true, true, true, true,
        true, true, true
    };

    /**
     * Hidden at first in the list.
     */
    public static int[] defaultColumnHide = {
        MoneyTransRow.C_CMYID, MoneyTransRow.C_PYTID, MoneyTransRow.C_CRYID,
        MoneyTransRow.C_TRNID, MoneyTransRow.C_CMYCURRATE, MoneyTransRow.C_CASHT,
        MoneyTransRow.C_CMYCURRVALUE, MoneyTransRow.C_CMYBASEVALUE, MoneyTransRow.C_CMYJOURNALSTATUS,
        MoneyTransRow.C_CMYFLAG, MoneyTransRow.C_CMYAUTHORIZEDDATE, MoneyTransRow.C_ISFUND,
        MoneyTransRow.C_CMYCUSTBANK, MoneyTransRow.C_CMYCUSTBANKCODE, MoneyTransRow.C_CMYHOSTNAME,
        MoneyTransRow.C_AUTHORIZEDBY, MoneyTransRow.C_UPDATEDATE, MoneyTransRow.C_UPDATEBY,
        MoneyTransRow.C_CMYREASON, MoneyTransRow.C_CMYREFNO, MoneyTransRow.C_CMYJOURNALNO,
        MoneyTransRow.C_TRADINGID, MoneyTransRow.C_BRANCHID, MoneyTransRow.C_SALESID,
        MoneyTransRow.C_RDIBANKCODE, MoneyTransRow.C_RDIACCOUNT, MoneyTransRow.C_RDIACCNAME
    };

    /**
     * One renderer instance held in a static field, so every use of this field shares it.
     */
    public static DefaultCellRenderer render = new DefaultCellRenderer();

    /**
     * Each array is cloned, so a caller's changes leave these defaults untouched. Oldest first,
     * as the list is requested.
     */
    public static Hashtable getTableDef() {
        Hashtable storeTableDef = new Hashtable();
        storeTableDef.put("header", dataHeader.clone());
        storeTableDef.put("alignment", defaultHeaderAlignment.clone());
        storeTableDef.put("width", defaultColumnWidth.clone());
        storeTableDef.put("order", defaultColumnOrder.clone());
        storeTableDef.put("sorted", columnsort.clone());
        // The sort column is given as the C_ index 10, which is also first in defaultColumnOrder.
        storeTableDef.put("sortcolumn", new Integer(MoneyTransRow.C_CMYDATE));
        storeTableDef.put("sortascending", new Boolean(true));
        // Unlike NegDealListDef's definitions, this one carries a hide list, the 27 C_ indices of
        // defaultColumnHide.
        storeTableDef.put("hide", defaultColumnHide.clone());
        storeTableDef.put("version", new Integer(1));
        return storeTableDef;
    }

    public static Vector getHeader() {
        // Capacity is set to the column count and the texts are added in C_ order; the array's
        // strings are shared rather than cloned, which is harmless as strings cannot change.
        Vector vdata = new Vector(MoneyTransRow.CIDN_NUMBEROFFIELDS);
        for (int i = 0; i < dataHeader.length; i++) {
            vdata.addElement(dataHeader[i]);
        }
        return vdata;
    }
}
