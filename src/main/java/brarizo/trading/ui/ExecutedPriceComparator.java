/*
 * Orders executed-order rows by ascending price, so each summary group built by the loader lists
 * its price rows from lowest to highest.
 */
package brarizo.trading.ui;

import brarizo.trading.model.OrderListExecuted;

import java.util.Comparator;

class ExecutedPriceComparator implements Comparator {
   
	
	FilteredOrderSummaryLoader eop;
	ExecutedPriceComparator(FilteredOrderSummaryLoader eop){
		this.eop=eop;
	}
    public int comparePrice(OrderListExecuted o1,
            OrderListExecuted o2)
    {
        return o1.getPrice().compareTo(o2.getPrice());
    }
    /**
     * The raw Comparator entry point casts both arguments, so anything other than an
     * OrderListExecuted throws ClassCastException.
     */
    @Override
    public int compare (Object o1, Object o2)
    { 
        return comparePrice ((OrderListExecuted) o1, (OrderListExecuted) o2);
    }
    
    
}
