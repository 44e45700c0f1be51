/*
 * Supplies the static layout of the result table: eight columns from header to revised date, with
 * matching alignment, width, order and sortable arrays. defaultProperties copies them into a
 * Hashtable with sorting on column 3 (code) ascending. createColumns wraps each index of a data
 * row in a CachedDisplayRow.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ResultTableConfig
{
	public static String[] columnNames = {"header","type", "seqno"
	   ,"code","Date","Result","Created date","Revised Date"};
	
	public static int[] alignments = {0,0, 0, 0, 0,0,0,0};
	
	public static int[] widths = {0,0, 0, 100,100,150,100,100};
	
	public static int[] order = {0,1,2,3,4,5,6,7};
	
	public static boolean[] sortable = { true, true, true, true,true,true,true,true};

	public final static ResultCellRenderer defaultRenderer = new ResultCellRenderer();

    public static Hashtable defaultProperties()
    {
        Hashtable properties = new Hashtable();

        Object col = columnNames.clone();
        properties.put("header", col);

        col = alignments.clone();
        properties.put("alignment", col);

        col = widths.clone();
        properties.put("width", col);

        col = order.clone();
        properties.put("order", col);

        col = sortable.clone();
        properties.put("sorted", col);

		properties.put("sortcolumn", new Integer(3));

		properties.put("sortascending", new Boolean(true));

        return properties;
    }

    public static Vector getColumnNames()
    {
        // 12 is only an initial capacity; all 8 names are added.
        Vector retval = new Vector(12);

        for (int i = 0; i < columnNames.length; i++)
        {
            retval.addElement(columnNames[i]);
        }

        return retval;
    }

    public static List createColumns(DataRow d)
    {
        List columns = new Vector(8);

        // The count 8 is fixed, not taken from columnNames. A swallowed failure at one index also
        // blocks every later add(i, ...), since i then exceeds the list size.
        for (int i = 0; i < 8; i++)
        {
            try
            {
                columns.add(i, new CachedDisplayRow(d, i));
            }
            catch (Exception ex)
            {
            }
        }

        return columns;
    }
}
