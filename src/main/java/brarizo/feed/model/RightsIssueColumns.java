/*
 * Defines the rights issue table's fourteen columns as parallel arrays indexed by column, and from
 * them builds default properties, the header Vector and one CachedDisplayRow per column of a data
 * row. createRows loops to RightsIssueRecord.COLUMN_COUNT, which equals the arrays' length, so a
 * new column needs every array and that constant changed together. The static renderer field holds
 * one DateRendererProvider created with the class.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class RightsIssueColumns {
    public static String[] columnNames = { "header", "type", "seqno", 
        "right code", "right ratio", "right cum date", "right ex date", "right dps date", "right price",
        "right shares", "right trading period", "right indicator", "created_date", "revised_date"
    };
    public static int[] alignments = { 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0, 0,
        0, 0, 0
    };
    /**
     * Only column 5, right cum date, gets 150; the first three columns are 0.
     */
    public static int[] widths = { 0, 0, 0,
        100, 100, 150, 100, 100, 100, 100, 100, 100, 100, 100
    };
    public static int[] columnOrder = { 0, 1, 2,
        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13
    };
    public static boolean[] sortedFlags = { true, true, true,
        true, true, true, true, true, true, true, true, true, true, true
    };

    //~ Methods ====================================================================================

    public static Hashtable getDefaultProperties() {
        Hashtable hashtable = new Hashtable();
        // Arrays are cloned so changes to the returned properties leave these defaults intact.
        hashtable.put("header", columnNames.clone());
        hashtable.put("alignment", alignments.clone());
        hashtable.put("width", widths.clone());
        hashtable.put("order", columnOrder.clone());
        hashtable.put("sorted", sortedFlags.clone());
        // Default sort is ascending on index 3, right code.
        hashtable.put("sortcolumn", new Integer(3));
        hashtable.put("sortascending", new Boolean(true));

        return hashtable;
    }

    public static Vector getColumnNames() {
        // The capacity of 12 is a starting size; the Vector expands for all fourteen names.
        Vector v = new Vector(12);

        for (int i = 0; i < columnNames.length; i++) {
            v.addElement(columnNames[i]);
        }

        return v;
    }

    public static List createRows(DataRow row) {
        List list = new Vector(RightsIssueRecord.COLUMN_COUNT);

        for (int i = 0; i < RightsIssueRecord.COLUMN_COUNT; i++) {
            try {
                list.add(i, new CachedDisplayRow(row, i));
            } catch (Exception ex) {
            }
        }

        return list;
    }

    //~ Static fields/initializers =================================================================

    public static final DateRendererProvider renderer = new DateRendererProvider();
}
