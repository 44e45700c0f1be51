/*
 * Holds the quote table's eight column definitions as parallel arrays indexed by column, and
 * builds from them the default table properties, the header list and the per-row cells. Every
 * QuoteRow it creates draws through the single shared renderer instance.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class QuoteColumns {
    public static String[] columnNames = { "header", "type", "seqno", "Currency", "Last", "Prev", "Chg", "%" };

    public static int[] alignments = { 0, 0, 0, 0, 0,
        0, 0, 0 };

    public static int[] widths = { 0, 0, 0, 100, 100, 100, 100, 100 };

    public static int[] columnOrder = { 0, 1, 2, 3, 4, 5, 6, 7 };
    public static boolean[] sortedFlags = {false, false, false, false, false, false, false, false };

    //~ Methods ====================================================================================

    public static Hashtable getDefaultProperties() {
        Hashtable hashtable = new Hashtable();
        // Each array is cloned so a caller editing the returned table leaves the static defaults
        // unchanged.
        hashtable.put("header", columnNames.clone());
        hashtable.put("alignment", alignments.clone());
        hashtable.put("width", widths.clone());
        hashtable.put("order", columnOrder.clone());
        hashtable.put("sorted", sortedFlags.clone());
        // Default sort is ascending on index 3, the Currency column.
        hashtable.put("sortcolumn", new Integer(3));
        hashtable.put("sortascending", new Boolean(true));

        return hashtable;
    }

    public static Vector getColumnNames() {
        Vector v = new Vector(8);

        for (int i = 0; i < columnNames.length; i++) {
            v.addElement(columnNames[i]);
        }

        return v;
    }

    public static List createRows(DataRow row) {
        List list = new Vector(8);

        for (int i = 0; i < 8; i++) {
            try {
                // Cells are inserted at their column index, so position i in the list is the
                // QuoteRow for column i.
                list.add(i, new QuoteRow(row, i));
            } catch (Exception ex) {
            }
        }

        return list;
    }

    //~ Static fields/initializers =================================================================

    public static final QuoteRenderer renderer = new QuoteRenderer();
}
