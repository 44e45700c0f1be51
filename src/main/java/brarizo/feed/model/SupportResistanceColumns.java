package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingConstants;

import com.brarizo.ux.table2.DataRow;

/**
 * A convenience class for storing headers and column configuration info for the support/resistance table.
 */
public class SupportResistanceColumns
{
    /**
     * These arrays are aligned by column index: six columns in display order. createRows builds
     * exactly six cells, so any column added here must be added there too.
     */
    public static String headers[] = {"Code", "S", "Support", "R", "Resistance", "No"};
    public static int alignments[] = {SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER, 
    		SwingConstants.CENTER, SwingConstants.CENTER, SwingConstants.CENTER};
    public static int widths[] = {0, 100, 100, 100, 100, 0};
    public static int order[] = {0, 1, 2, 4, 3, 5};
    public static boolean sorted[] = {false, false, false, false, false, false};

    public final static SupportResistanceRendererFactory rendererFactory = new SupportResistanceRendererFactory();
        
    /**
     * @return TableColumn configuration info for this table. 
     */
    public static Hashtable getTableSettings()
    {
    	// The arrays are cloned so that callers editing these settings do not change the shared
    	// static defaults.
    	Hashtable settings = new Hashtable();
        settings.put("header", headers.clone());
        settings.put("alignment", alignments.clone());
        settings.put("width", widths.clone());
        settings.put("order", order.clone());
        settings.put("sorted", sorted.clone());
        // Default sort is column 5 ("No"), ascending.
        settings.put("sortcolumn", new Integer(5));
        settings.put("sortascending", new Boolean(true));
        return settings;
    }
    
    /**
     * @return The column headers for this table.
     */
    public static Vector getHeaders()
    {
        Vector vecData = new Vector(SupportResistanceColumns.headers.length);
        
        for(int i=0; i < SupportResistanceColumns.headers.length; i++)
        {
            vecData.addElement(SupportResistanceColumns.headers[i]);
        }
        
        return vecData;
    }
    
    /**
     * @param dataRow that this List of {@link SupportResistanceRow} will belong to.
     * 
     * @return A list containing one {@link SupportResistanceRow} per column. dataRow must
     * contain a {@link SummaryRecord}
     */
    public static List createRows(DataRow dataRow)
    {
        // The for loop's body is the whole try statement. If one cell fails, add(i, ...) fails for
        // every later index too, so the list stops at the first failure.
        List rows = new Vector(6);

        for(int i=0; i < 6; i++)
            
        try
        {
            rows.add(i, new SupportResistanceRow(dataRow, i));
        }
        catch (Exception e)
        {
        	
        }

        return rows;
    }
}
