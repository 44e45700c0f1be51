/*
 * Sorts summary group keys in plain String order.
 */
package brarizo.trading.ui;

import java.util.Comparator;

class SummaryKeyComparator implements Comparator {
   
	
	FilteredOrderSummaryLoader loader;
	SummaryKeyComparator(FilteredOrderSummaryLoader loader){
		this.loader=loader;
	}
    public int compareKeys(String o1,
            String o2)
    {
    	// Character-wise order sorts by account, then board, side and stock, so an account "10"
    	// comes before "9".
    	return o1.compareTo(o2);
    }
    @Override
    public int compare (Object o1, Object o2)
    { 
        return compareKeys ((String) o1, (String) o2);
    }
    
    
}
