/*
 * Defines the six-column layout of the broker feed table and the shared renderers for it.
 * getColumnProperties and getColumnNames hand out copies of the static arrays, and createRows
 * builds one FeedRow2 cell per column for a DataRow. Those cells return rendererFactory for
 * display. BrokerCellRenderer compares column names against headers, so indexes 3, 4 and 5 must
 * stay Code, Name and Status.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public final class FeedColumns3 {


    public static String[] headers = {
        "header","type", "seqno","Code", "Name", "Status"
    };

    public static int alignments[] = {0, 0, 0, 0, 0, 0};

    public static int[] widths = {	0,	0, 0, 50, 300, 100};
    public static int[] order = { 0,1,2, 3, 4, 5};
    public static boolean[] sorted = {true,true,true,true, true,true
    };

	public static final DelegatingCellRenderer5 cellRenderer = new DelegatingCellRenderer5();
	public static final CellRendererFactory rendererFactory = new CellRendererFactory();


    public static Hashtable getColumnProperties() {
        Hashtable properties = new Hashtable();

        // Arrays are cloned so a caller changing its table properties does not alter these static
        // defaults.
        properties.put("header", headers.clone());
        properties.put("alignment", alignments.clone());
        properties.put("width", widths.clone());
        properties.put("order", order.clone());
        properties.put("sorted", sorted.clone());

        // Index 3 is the Code column, sorted ascending by default.
        properties.put("sortcolumn", new Integer(3));
        properties.put("sortascending", new Boolean(true));

        return properties;
    }

    public static Vector getColumnNames() {
        Vector tempColumnNames = new Vector(6);
        for (int i = 0; i < headers.length; i++)
            tempColumnNames.addElement(headers[i]);
        return tempColumnNames;
    }

    /**
     * Creates one cell per column for the given row.
     *
     * @param dataRow the row the cells read from
     * @return the cells, in column order
     */
    public static List createRows(DataRow dataRow) {
        List colCells = new Vector(6);
        // Fixed at 6 to match headers. If the FeedRow2 constructor throws at index i, each later
        // add at a higher index also throws because the list holds only i cells, so the list ends
        // at the first failure.
        for (int i=0; i<6; i++) {
            try {
                RowCell rowCell = new FeedRow2(dataRow, i);

                colCells.add(i, rowCell);
            }
            catch (Exception e) {

            }
        }
        return colCells;
    }

}
