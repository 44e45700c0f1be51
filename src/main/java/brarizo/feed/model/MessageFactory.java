/*
 * Static column setup for a 12-column table whose names follow RecordRow's slots, from header,
 * type and seqno through Action, Stock, Amount, the two ratios and four dates. getTableProperties
 * packs copies of the arrays and starts sorted on Action, ascending. getColumnNames lists the
 * names, and createRows wraps one DataRow as MessageRow cells. The StockCellRenderer is one
 * instance shared by every reader of rendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class MessageFactory
{

    /** Headers names. */
    public static String[] headers =
            {
                    "header","type","seqno","Action","Stock","Amount","Ratio1","Ratio2","Cumdate","ExtDate","RecordingDate","DistDate"
            };

    /** Headers alignments. */
    public static int[] alignments =
            {
                  0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            };

    /** Column widths. */
    public static int[] widths =
            {
                 0, 0, 0, 100, 100, 150, 50, 50, 100, 100, 100, 100
            };

    /** Column orders. */
    public static int[] order =
            {
                 0,1,2,3,4,5,6,7,8,9,10,11
            };

    /** Sorted columns. */
    public static boolean[] sorted =
            {
                true, true, true, true, true, true, true, true, true, true, true, true
            };

    /** Defines the cell renderer. */
    final public static StockCellRenderer rendererFactory = new StockCellRenderer();

    /** Property values. */
    public static Hashtable getTableProperties()
    {
        Hashtable properties = new Hashtable();
        // The clones let a table change its own copy without touching these shared arrays.
        properties.put("header", headers.clone());
        properties.put("alignment", alignments.clone());
        properties.put("width", widths.clone());
        properties.put("order", order.clone());
        properties.put("sorted", sorted.clone());
        // Column 3 is "Action".
        properties.put("sortcolumn", new Integer(3));
        properties.put("sortascending", new Boolean(true));
        return properties;
    }

    /** Column names. */
    public static Vector getColumnNames()
    {
         Vector columnNames = new Vector(12);
         for(int i=0; i<headers.length; i++)
             columnNames.addElement(headers[i]);
         return columnNames;
    }

    public static List createRows(DataRow row)
    {
         List rowcells = new Vector(12);
         for(int i=0; i<12; i++)
         {
            try
            {
               // A swallowed failure leaves the list shorter than i, so every later add(i, ...)
               // throws too and the row ends at the first failed column.
               rowcells.add(i, new MessageRow(row, i));
            }
            catch(Exception e)
            {
            }
         }
         return rowcells;
    }
}
