/*
 * Holds one order's ids, trading id, bos value and a whole-number amount. The values come either
 * from an Order or one by one, and every field has a plain getter and setter.
 */
package brarizo.trading.history;

import brarizo.trading.model.Order;

public class OrderRecord
{
  private String orderId;
  private String marketOrderId;
  private Long amount;
  private String tradingId;
  private String bos;

  /**
   * The Double amount is cut to a long by dropping the fraction, so 12.9 becomes 12 and -3.7
   * becomes -3; a null amount throws NullPointerException.
   */
  public OrderRecord(String orderId, String marketOrderId, Double d, String tradingId, String bos) 
  {
    this.orderId = orderId;
    this.marketOrderId = marketOrderId;
    this.amount = d.longValue();
    this.tradingId = tradingId;
    this.bos = bos;
  }
  
  /**
   * Reads each value from the Order and passes it to the constructor above, so the same truncation
   * of the amount applies.
   */
  public OrderRecord(Order order) 
  {
    this(order.getId(),order.getMarketOrderId(),order.getAmount(),order.getTradingId(), order.getBOS());
  }

  /**
   * @return orderId
   */
  public String getOrderId()
  {
    return orderId;
  }

  /**
   * @param orderId 
   */
  public void setOrderId(String orderId)
  {
    this.orderId = orderId;
  }

  /**
   * @return marketOrderId
   */
  public String getMarketOrderId()
  {
    return marketOrderId;
  }

  /**
   * @param marketOrderId 
   */
  public void setMarketOrderId(String marketOrderId)
  {
    this.marketOrderId = marketOrderId;
  }

  /**
   * @return tradingId
   */
  public String getTradingId()
  {
    return tradingId;
  }

  /**
   * @param tradingId 
   */
  public void setTradingId(String tradingId)
  {
    this.tradingId = tradingId;
  }

  /**
   * @return the amount
   */
  public Long getAmount()
  {
    return amount;
  }

  /**
   * @param amount the amount to set
   */
  public void setAmount(Long amount)
  {
    this.amount = amount;
  }

  /**
   * @return the bos
   */
  public String getBos()
  {
    return bos;
  }

  /**
   * @param bos the bos to set
   */
  public void setBos(String bos)
  {
    this.bos = bos;
  }

}
