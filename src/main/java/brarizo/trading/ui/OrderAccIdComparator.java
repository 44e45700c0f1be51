/*
 * Casts each argument to Order and compares accIds with String.compareTo, so a non-Order argument
 * throws ClassCastException and a null accId throws NullPointerException.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Order;

import java.util.Comparator;

/**
 * Orders by accId only. Orders with equal accIds compare as equal.
 */
class OrderAccIdComparator implements Comparator {
   
	
	FilteredOrderSummaryLoader loader;
	OrderAccIdComparator(FilteredOrderSummaryLoader loader){
		this.loader=loader;
	}
    public int compareAccId(Order o1,
            Order o2)
    {
        return o1.getAccId().compareTo(o2.getAccId());
    }
    @Override
    public int compare (Object o1, Object o2)
    { 
        return compareAccId ((Order) o1, (Order) o2);
    }
    
    
}
