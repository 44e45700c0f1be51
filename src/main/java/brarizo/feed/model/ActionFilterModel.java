/*
 * Static column setup for an 11-column table whose names follow OrderRecord's slot order, from
 * header, type and seqno through the created and revised dates. getTableProperties packs copies of
 * the arrays together with the starting sort, and getColumnNames lists the names. createRows turns
 * one DataRow into DividendColumn cells, which all draw through the shared rendererFactory.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ActionFilterModel
{

    public static String[] headers =
            {
                    "header","type","seqno","code","ratio","cum_bonus_dt","ex_bonus_dt","recording_dt","distribution_dt"
                    ,"created_date","revised_date"
            };

    public static int[] alignments =
            {
                  0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            };

    public static int[] widths =
            {
                 0, 0, 0, 100, 100, 150, 100, 100, 100, 100, 100
            };

    public static int[] order =
            {
                 0,1,2,3,4,5,6,7,8,9,10
            };

    public static boolean[] sorted =
            {
                true, true, true, true, true, true, true, true, true, true, true
            };

    final public static BonusRendererFactory rendererFactory = new BonusRendererFactory();

    public static Hashtable getTableProperties()
    {
        Hashtable properties = new Hashtable();
        // The copies let a table change its own arrays without touching these shared static ones.
        properties.put("header", headers.clone());
        properties.put("alignment", alignments.clone());
        properties.put("width", widths.clone());
        properties.put("order", order.clone());
        properties.put("sorted", sorted.clone());
        // Column 3 is "code", so the table starts sorted by code, ascending.
        properties.put("sortcolumn", new Integer(3));
        properties.put("sortascending", new Boolean(true));
        return properties;
    }

    public static Vector getColumnNames()
    {
         Vector columnNames = new Vector(12);
         for(int i=0; i<headers.length; i++)
             columnNames.addElement(headers[i]);
         return columnNames;
    }

    public static List createRows(DataRow row)
    {
         List rowcells = new Vector(11);
         for(int i=0; i<11; i++)
         {
            try
            {
               // A failing cell is swallowed. Since add(i, ...) needs i to be at most the list
               // size, each later add then throws too, so a failure at column 4 leaves a row of 4
               // cells.
               rowcells.add(i, new DividendColumn(row, i));
            }
            catch(Exception e)
            {
            }
         }
         return rowcells;
    }
}
