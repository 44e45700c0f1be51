/*
 * Contract for order receivers: add one order, replace them with a list, report a key, clear.
 */
package brarizo.trading.engine;

import brarizo.trading.model.Order;

import java.util.Vector;

public abstract interface OrderListener
{
  public abstract void addOrder(Order order);
  
  public abstract void setOrders(Vector orders);
  
  public abstract String getKey();
  
  public abstract void clear();
}
