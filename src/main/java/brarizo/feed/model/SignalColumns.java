package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

import com.brarizo.ux.table2.DataRow;

/**
 * A convenience class for storing headers and column configuration info for the signal table.
 */
public class SignalColumns
{
    /**
     * Eight columns, aligned by index across all these arrays. createRows builds exactly eight
     * cells.
     */
    public static String headers[] = {"Code", "Signal", "Time", "Date", "Last", "Change", "%", "Stock Type"};
    public static int alignments[] = {SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
    		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};
    public static int widths[] = {100, 100, 100, 100, 100, 100, 100, 100};
    public static int order[] = {3, 2, 0, 4, 5, 6, 1, 7};
    /**
     * Only Code is flagged as sortable.
     */
    public static boolean sorted[] = {true, false, false, false, false, false, false, false};

    public final static SignalRendererFactory rendererFactory = new SignalRendererFactory();
        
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
        // Default sort is column 3 ("Date"), descending.
        settings.put("sortcolumn", new Integer(3));
        settings.put("sortascending", new Boolean(false));
        return settings;
    }
    
    /**
     * @return The column headers for this table.
     */
    public static Vector getHeaders()
    {
        Vector vecData = new Vector(SignalColumns.headers.length);
        for(int i=0; i < SignalColumns.headers.length; i++)
        {
            vecData.addElement(SignalColumns.headers[i]);
        }
        
        return vecData;
    }
    
    /**
     * @param dataRow that this List of {@link ListedRow} will belong to.
     * 
     * @return A list containing {@link ListedRow} derivatives which wrap data fields
     * of {@link TechnicalRecommendation}. dataRow must be a dataRow derivative which 
     * contains a {@link TechnicalRecommendation}
     */
    public static List createRows(DataRow dataRow)
    {
        // The for loop's body is the whole try statement. Each cell is a ListedRow. After one
        // failure, add(i, ...) fails for every later index, so the list stops short.
        List rows = new Vector(8);

        for(int i=0; i < 8; i++)
            
        try
        {
            rows.add(i, new ListedRow(dataRow, i));
        }
        catch (Exception e)
        {
        	
        }

        return rows;
    }
}
