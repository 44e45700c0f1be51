package brarizo.trading.ui;

import brarizo.trading.model.Order;

import java.util.Comparator;

/**
 * Orders by accId, then by side in descending string order, so "M" comes before "2" and "2" before
 * "1".
 */
class OrderAccIdSideComparator implements Comparator {
   
	
	OrderSummaryLoader eop;
	OrderAccIdSideComparator(OrderSummaryLoader eop){
		this.eop=eop;
	}
    public int compareAccIdThenSide(Order oo1,
            Order oo2)
    {
    	
        int result = oo1.getAccId().compareTo(oo2.getAccId());  
        // Reversed operands give the descending side order.
        int result1 = oo2.getBOS().compareTo(oo1.getBOS());
        if(oo1.getAccId().equals(oo2.getAccId())) return result1;
        else return result;
    }
    @Override
    public int compare (Object o1, Object o2)
    { 
        return compareAccIdThenSide ((Order) o1, (Order) o2);
    }
    
    
}
