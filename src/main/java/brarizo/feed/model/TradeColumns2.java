/*
 * Defines two default layouts for a 21-column trade table and builds its row cells.
 * defaultSettings uses headers, widths, order and all-false sorting with sort column -1.
 * tradeSettings uses tradeHeaders, tradeWidths, tradeOrder and tradeSorted with sort column 3.
 * Both share alignments and clone every array, so edits to a returned table leave these statics
 * unchanged.
 */
package brarizo.feed.model;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;

public final class TradeColumns2 {

    public static String headers[] =
        new String[] {"header","header type","seqno","Time","Stock","Board","Price","Lot","Buyer",
        "Buy","Seller","Sell","Best.Bid","Bid.Lot","Best.Off","Off.Lot","Market Order ID","Prev","Chg","%","Type"};
    
    /**
     * Identical to headers except at index 16, which names a trade number instead of a market
     * order ID.
     */
    public static String tradeHeaders[] =
        new String[] {"header","header type","seqno","Time","Stock","Board","Price","Lot","Buyer",
        "Buy","Seller","Sell","Best.Bid","Bid.Lot","Best.Off","Off.Lot","Trade No #","Prev","Chg","%","Type"};

    public static int alignments[] =
            new int[] {0,0,0,0,0,0,0,0,0,0,0,
            0,0,0,0, 0,0,0,0,0,0};

    public static int widths[] = {
        0,0,0, 70,100, 50,100,75,75,100,
        50,50, 50,50,50, 0,0,0,100,0,100
    };
    
    /**
     * Lists column indices in display order; for example, position 6 holds 20, placing Type right
     * after Board, and Chg and % follow Price.
     */
    public static int order[] = {
        0,1,2,3,4,5,20,  6,18,19,7,9,8,10,11,12,13,14,15,16,17
    };
    
    public static boolean sorted[] = {
        false,false,false,false,false,false,false,false,false,false,
        false,false,false,false,false, false,false,false,false,false,false
    };
        
    public static int tradeWidths[] = {
        0,0,0, 70,100,100, 50,100,75,75,100,
        50,50, 50,50,50, 0,0,100,0,100
    };
    
    /**
     * Same as order, but with 16, the trade number, moved up to follow Time.
     */
    public static int tradeOrder[] = {
        0,1,2,3,16,4,5,20,  6,18,19,7,9,8,10,11,12,13,14,15,17
    };
    
    public static boolean tradeSorted[] = {
        true,true,true,true,true, true,true,true,true,true,
        true,true,true,true,true, true,true,true,true,true,true,true
    };
    public static Hashtable defaultSettings(){
        Hashtable defaults = new Hashtable();
        defaults.put("header",headers.clone());
        defaults.put("alignment",alignments.clone());
        defaults.put("width",widths.clone());
        defaults.put("order",order.clone());
        defaults.put("sorted",sorted.clone());
        // The sort column is -1 here, against 3 (Time) in tradeSettings.
        defaults.put("sortcolumn",new Integer(-1));
        defaults.put("sortascending",new Boolean(true));
        defaults.put("version",new Integer(1));
        return defaults;
    }
    

    
    public final static TradeTableCellRenderer renderers =
        new TradeTableCellRenderer();


    public static Hashtable tradeSettings(){
        Hashtable tradeDefaults = new Hashtable();
        tradeDefaults.put("header",tradeHeaders.clone());
        tradeDefaults.put("alignment",alignments.clone());
        tradeDefaults.put("width",tradeWidths.clone());
        tradeDefaults.put("order",tradeOrder.clone());
        tradeDefaults.put("sorted",tradeSorted.clone());
        tradeDefaults.put("sortcolumn",new Integer(3));
        tradeDefaults.put("sortascending",new Boolean(true));
        tradeDefaults.put("version",new Integer(1));
        return tradeDefaults;
    }
   
    /**
     * Names come from headers, not tradeHeaders, so index 16 is always Market Order ID.
     */
    public static Vector headerNames() {
        Vector v = new Vector(21);
        for (int i=0; i<headers.length;++i) v.addElement(headers[i]);
        return v;
    }

    public static List createRows(DataRow parentrow) {
        List v = new Vector(21);
        //Create empty rows
        RowCell r = null;
        // Each slot gets a BlankRow, whose displays are null. A failed construction makes every
        // later add(i, r) throw too, since the list is then shorter than i.
        for (int i=0; i<21; ++i) {
           try {
                r = new BlankRow(parentrow,i);
                v.add(i, r);
            } catch (Exception e) {
            }
        }
        return v;
    }
}
