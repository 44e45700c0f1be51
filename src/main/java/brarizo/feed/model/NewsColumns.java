package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

import com.brarizo.ux.table2.DataRow;

/**
 * A convenience class for storing headers and column configuration info for the news table.
 */
public final class NewsColumns
{
    /**
     * Nine columns whose indexes match NewsMessage fields, for example ID at 3 and Link at 8.
     * createRows builds exactly nine cells.
     */
    public static String headers[] = {"header", "type", "seqno", "ID", "Date", "Subject", "Title", "Content", "Link"};
    public static int alignments[] = {SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
    		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};
    /**
     * header, seqno, Content and Link get width 0.
     */
    public static int widths[] = {0, 50, 0, 50, 150, 200, 100, 0, 0 };
    public static int order[] = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    public static boolean sorted[] = {true, true, true, true, true, true, true, true, true};

    public final static NewsRendererFactory rendererFactory = new NewsRendererFactory();
        
    /**
     * @return TableColumn configuration info for this table. 
     */
    public static Hashtable getTableSettings()
    {
    	Hashtable settings = new Hashtable();
        settings.put("header", headers.clone());
        settings.put("alignment", alignments.clone());
        settings.put("width", widths.clone());
        settings.put("order", order.clone());
        settings.put("sorted", sorted.clone());
        // Default sort is column 3 ("ID"), ascending.
        settings.put("sortcolumn", new Integer(3));
        settings.put("sortascending", new Boolean(true));
        return settings;
    }
    
    /**
     * @return The column headers for this table.
     */
    public static Vector getHeaders()
    {
        Vector vecData = new Vector(NewsColumns.headers.length);
        
        for(int i=0; i < NewsColumns.headers.length; i++)
        {
            vecData.addElement(NewsColumns.headers[i]);
        }
        
        return vecData;
    }
    
    /**
     * @param dataRow that this List of {@link NewsRow} will belong to.
     * 
     * @return A list containing one {@link NewsRow} per column.
     */
    public static List createRows(DataRow dataRow)
    {
        // The for loop's body is the whole try statement. After one failed cell, add(i, ...) fails
        // for every later index, so the list stops short.
        List rows = new Vector(9);

        for(int i=0; i < 9; i++)
            
        try
        {
            rows.add(i, new NewsRow(dataRow, i));
        }
        catch (Exception e)
        {
        	
        }

        return rows;
    }
}
