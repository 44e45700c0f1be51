/*
 * Orders order rows by account id ascending, then by BOS code descending within the same account.
 */
package brarizo.trading.ui;

import brarizo.trading.model.Order;

import java.util.Comparator;

class OrderAccIdSideComparator implements Comparator {
   
	
	OrderSummaryLoader loader;
	OrderAccIdSideComparator(OrderSummaryLoader loader){
		this.loader=loader;
	}
    public int compareAccIdThenSide(Order o1,
            Order o2)
    {
    	
        int result = o1.getAccId().compareTo(o2.getAccId());  
        // The arguments are reversed to get a descending side order: "M" sorts before "1" because
        // "M" has the higher character code.
        int result1 = o2.getBOS().compareTo(o1.getBOS());
        if(o1.getAccId().equals(o2.getAccId())) return result1;
        else return result;
    }
    @Override
    public int compare (Object o1, Object o2)
    { 
        return compareAccIdThenSide ((Order) o1, (Order) o2);
    }
    
    
}
