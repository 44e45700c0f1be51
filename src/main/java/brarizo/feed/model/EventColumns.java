/*
 * Holds the default column layout for a seven-column event table and builds its row cells.
 * defaultSettings packages the static arrays into a settings table, and createRows fills a row
 * with EventRow cells that all share one renderer provider.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public final class EventColumns{
    public static  String headers[] = new String[] {"header","type","seqno","Stock","Date",
        "Time","Description"};
    public static int alignments[] = new int[] {0,0,0,0,0,0,0};
    public static int widths[] = new int[] {0,0,0,50,50,50,100};
    public static int order[] = new int[] {0,1,2,3,4,5,6};
    public static boolean sorted[] =
        new boolean[] {true,true,true,true, true,true,true};
    public static Hashtable defaultSettings(){
        Hashtable defaults = new Hashtable();
        // Each array is cloned, so a caller that edits the returned settings leaves the static
        // defaults untouched.
        defaults.put("header",headers.clone());
        defaults.put("alignment",alignments.clone());
        defaults.put("width",widths.clone());
        defaults.put("order",order.clone());
        defaults.put("sorted",sorted.clone());
        // Sorting defaults to column 3, the Stock header, in ascending order.
        defaults.put("sortcolumn",new Integer(3));
        defaults.put("sortascending",new Boolean(true));
        return defaults;
    }

    public final static EventRendererProvider renderers = new EventRendererProvider(); 

    public static Vector headerNames() {
        Vector v = new Vector(7);
        for (int i=0; i<EventColumns.headers.length;++i) v.addElement(EventColumns.headers[i]);
        return v;
    }
    
    public static List createRows(DataRow parentrow) {
        List v = new Vector(7);
        //Create empty rows
        RowCell r = null;
        for (int i=0; i<7; ++i) {
           try {
                r = new EventRow(parentrow,i);
                // add(i, r) needs the list to already hold i elements. If one construction throws,
                // every later add also throws and is swallowed, leaving only the rows built before
                // the failure.
                v.add(i,r);
            } catch (Exception e) {
            }
        }
        return v;
    } 
}
