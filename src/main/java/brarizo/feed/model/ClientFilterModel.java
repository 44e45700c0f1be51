/*
 * Static column setup for an 8-column quote table whose names follow QuoteRecord's STOCK to VOLUME
 * slots. getTableProperties packs copies of the arrays and starts sorted on Stock, ascending.
 * getColumnNames lists the names, and createRows wraps one DataRow as QuoteRow2 cells, one per
 * column, all drawn through the shared QuoteRendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class ClientFilterModel
{
    public static String[] headers =
            {
                    "Stock","Date","Time","High Price","Low Price","Current Price","Open Price","Volume"
            };

    public static int[] alignments =
            {
                  0, 0, 0, 0, 0, 0, 0, 0
            };

    public static int[] widths =
            {
                 50, 70, 70, 70, 70, 70, 70, 70
            };

    public static int[] order =
            {
                 0,1,2,3,4,5,6,7
            };

    public static boolean[] sorted =
            {
                true, true, true, true, true, true, true, true
            };

    final public static QuoteRendererFactory rendererFactory = new QuoteRendererFactory();

    public static Hashtable getTableProperties()
    {
        Hashtable properties = new Hashtable();
        // The clones keep callers from changing the shared static arrays.
        properties.put("header", headers.clone());
        properties.put("alignment", alignments.clone());
        properties.put("width", widths.clone());
        properties.put("order", order.clone());
        properties.put("sorted", sorted.clone());
        // QuoteRecord.STOCK is 0, the "Stock" column.
        properties.put("sortcolumn", new Integer(QuoteRecord.STOCK));
        properties.put("sortascending", new Boolean(true));
        return properties;
    }

    public static Vector getColumnNames()
    {
         Vector columnNames = new Vector(8);
         for(int i=0; i<headers.length; i++)
             columnNames.addElement(headers[i]);
         return columnNames;
    }

    public static List createRows(DataRow row)
    {
         List rowcells = new Vector(8);
         for(int i=0; i<8; i++)
         {
            try
            {
               // A failing cell is swallowed. Each later add(i, ...) then finds i past the size
               // and throws as well, so the row stops at the first failed column.
               rowcells.add(i, new QuoteRow2(row, i));
            }
            catch(Exception e)
            {
            }
         }
         return rowcells;
    }
}
