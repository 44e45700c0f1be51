/*
 * Keeps orders that match an account, stock, board, side and status, and also a price unless the
 * price is -1.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.function.Predicate;

class OrderFilter2
implements Predicate
{
   final Double price;
   final String accId;
   final String stock;
   final String board;
   final String bos;
   final String status;
   final OrderManager engine;

	OrderFilter2(OrderManager engine, Double price, String accId, String stock, String board, String bos, String status) { 
		this.engine = engine;
		this.price = price;
      this.accId = accId;
      this.stock = stock;
      this.board = board;
      this.bos   = bos;
      this.status = status;
    }
    public boolean matches(Order order) { 
    	if(price == -1D) {
    		// The order's account is upper-cased before the comparison, so accId must be upper
    		// case. bos and status are substring checks, so a status of "01" accepts orders with
    		// status "0", "1" or "01".
    		return order.getAccId().toUpperCase().contentEquals(accId)
        			&& order.getStock().contentEquals(stock)
        			&& order.getBoard().contentEquals(board) 
        			&& bos.contains(order.getBOS())
        			&& status.contains(order.getStatus());    		
    	}else {
    		// Same checks, plus an exact numeric price match through compareTo.
    		return order.getAccId().toUpperCase().contentEquals(accId)
            		&& order.getStock().contentEquals(stock)
            		&& order.getBoard().contentEquals(board) 
            		&& bos.contains(order.getBOS())
            		&& status.contains(order.getStatus())
            		&& order.getPrice().compareTo(price) == 0;    		
    	}
    }           

    public boolean test(Object obj)
    {
        return matches((Order) obj);
    }
}
