/*
 * Holds the column layout of the code/name table in parallel arrays indexed by column. It builds
 * the settings map, the header vector and the per-column row cells from those arrays. The renderer
 * factory is one shared instance that every CodeNameRow returns.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

import com.brarizo.ux.table2.DataRow;

/**
 * A convenience class for storing headers and column configuration info for the code/name table.
 */
public final class CodeNameColumns
{
    public static String headers[] = {"Code", "Name"};
    public static int alignments[] = {SwingConstants.CENTER, SwingConstants.CENTER};
    public static int widths[] = {100, 50};
    public static int order[] = {0, 1};
    public static boolean sorted[] = {true, true};

    public final static CodeNameRendererFactory rendererFactory = new CodeNameRendererFactory();
    
   public static Hashtable getTableSettings()
    {
    	// Each array is cloned, so changes made through the map leave the static defaults
    	// untouched. Sorting starts on column 0, ascending.
    	Hashtable settings = new Hashtable();
        settings.put("header", headers.clone());
        settings.put("alignment", alignments.clone());
        settings.put("width", widths.clone());
        settings.put("order", order.clone());
        settings.put("sorted", sorted.clone());
        settings.put("sortcolumn", new Integer(0));
        settings.put("sortascending", new Boolean(true));
        return settings;
    }
   
   public static Vector getHeaders()
   {
	   Vector vecData = new Vector(headers.length);
	   
	   for(int i=0; i < headers.length; i++)
	   {
		   vecData.addElement(headers[i]);
	   }
	   
	   return vecData;
   }

   public static List createRows(DataRow dataRow)
   {
       // Builds one CodeNameRow for column 0 and one for column 1, and both wrap the same dataRow.
       // The try statement is the whole loop body.
       List rows = new Vector(2);

       for(int i=0; i < 2; i++)
           
       try
       {
           rows.add(i, new CodeNameRow(dataRow, i));
       }
       catch (Exception exception)
       {
       }
       return rows;
   }
}
