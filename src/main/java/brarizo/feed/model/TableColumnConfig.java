/*
 * Defines the default layout of the summary table as static arrays indexed by record field
 * position, plus one shared SummaryCellRenderer. defaultSettings packs copies of those arrays with
 * a default sort into a Hashtable. The two helpers build a header list and one SummaryColumn per
 * field.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class TableColumnConfig {

	public static String[] columnHeaders = {
		"header",
		"type",
		"seqno",
		"Stock",
		"Board",
		"Price",
		"T.Lot",
		"T.Freq",
		"T.Val (T)",
		"Buy Vol",
        "Sell Vol",
        "Prev"
	};

    public static int[] columnAlignments = {
            0, 0, 0,
            0, 0, 0,
            0, 0, 0,
            0, 0, 0
    };

	public static int[] columnWidths = {
    	0,                 
	    0,
	    0,
	    0,
	    0,
	    45,   
		45,   
	    50,   
	    50,   
	    50,   
		0,   
	    100  
	};
    /**
     * Each index from 0 to 11 appears once; Buy Vol and Sell Vol come before T.Freq, and Prev
     * comes before T.Val (T).
     */
    public static int[] columnOrder = {
		0, 1, 2, 3, 4, 5, 6, 9, 10, 7, 11, 8
    };

    public static boolean[] columnSorted = {
            false, false, false,
            false, false, false,
            false, false, false,
            false, false
    };

    public static final SummaryCellRenderer defaultRenderer = 
        new SummaryCellRenderer();

	/**
	 * The arrays are cloned so changes to the returned settings leave these static defaults
	 * untouched; the default sort is by Price, descending.
	 */
	public static Hashtable defaultSettings() {
		Hashtable h = new Hashtable();
		h.put("header", columnHeaders.clone());
		h.put("alignment", columnAlignments.clone());
		h.put("width", columnWidths.clone());
		h.put("order", columnOrder.clone());
        h.put("sorted", columnSorted.clone());
        h.put("sortcolumn", new Integer(MarketSummaryRecord.PRICE_INDEX));
        h.put("sortascending", new Boolean(false));
		return h;
	}
	
    public static Vector columnHeaderList() {
        Vector vheader = new Vector(12);
        for(int i=0; i<columnHeaders.length; i++)
            vheader.addElement(columnHeaders[i]);
        
        return vheader;
    }
    
	/**
	 * Builds one SummaryColumn per field index 0..11. A cell whose constructor throws is left null.
	 */
	public static List createRows(DataRow row)
	{
	    // The null placeholder keeps each list position equal to its field index.
	    List rowcells = new Vector(12);
        for(int i=0; i<12; i++)
            try {
                rowcells.add(i, new SummaryColumn(row, i));
            } catch(Exception ex) {
                rowcells.add(i, null);
            }
                
        return rowcells;
	}
}
