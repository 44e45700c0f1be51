/*
 * Column definitions for the 18-column stock list table, where indexes 0–2 ("header", "type",
 * "seqno") come before the stock data. StockInfoRenderer compares column names with headers 6, 14,
 * 16 and 17 to fill those cells. One shared CellRendererProvider serves every StockRow. createRows
 * wraps a DataRow into 18 StockRow cells, one per column index.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;

public final class StockListColumns {

    /**
     * Renaming index 6, 14, 16 or 17 changes which StockInfoRenderer branch runs for that column.
     */
    public static String headers[] = {"header", "type", "seqno",
        "Stock",
        "Name",
        "Status",
        "Stock Type",
        "Sector",
        "IPO Price",
        "Base Price",
        "Listed Shares",
        "TradeListed Shares",
        "Share per lot",
        "Remark",
        "Margin",
        "Val%",
        "Info",
        "Is Akselerasi"};
    public static int alignments[] = {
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
     * Width is 0 at indexes 2, 4 and 7–13.
     */
    public static int widths[] = {100, 200, 0,
        100,
        0,
        100,
        100,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        100,
        100,
        100,
        100};
    /**
     * Data columns 3–12 come first, then 0–2, then 13–17.
     */
    public static int order[] = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 1, 2, 13, 14, 15, 16, 17};
    public static boolean sorted[] = {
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
        true
    };
    /**
     * The single provider, so every StockRow cell shares one StockInfoRenderer.
     */
    public final static CellRendererProvider renderer = new CellRendererProvider();

    
    /**
     * Get column settings as hashtable.
     *
     * @return	Hashtable of column settings
     */
    public static Hashtable getSettings() {
        Hashtable map = new Hashtable();

        map.put("header", headers.clone());
        map.put("alignment", alignments.clone());
        map.put("width", widths.clone());
        map.put("order", order.clone());
        map.put("sorted", sorted.clone());
        // Column 3 is "Stock".
        map.put("sortcolumn", new Integer(3));
        map.put("sortascending", new Boolean(true));
        map.put("version", new Integer(1));

        return map;
    }

    public static Vector getHeaderVector() {
        Vector res = new Vector(18);
        for (int i = 0; i < headers.length; i++) {
            res.addElement(headers[i]);
        }
        return res;
    }

    public static List createRows(DataRow datarow) {
        List vector = new Vector(18);

        // Fixed at 18 to match the header count. If one index fails, each later add(i, …) is out
        // of range and also caught, so the list holds only the cells before the first failure.
        for (int i = 0; i < 18; i++) {
            try {
                vector.add(i, new StockRow(datarow, i));
            } catch (Exception ex) {
            }
        }

        return vector;
    }

}
