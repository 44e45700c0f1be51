/*
 * Sends an order off the Swing event thread. When the quantity exceeds
 * TradingSetting.defaultMaxQuantity, run splits it into several orders sent as one batch;
 * otherwise it builds a single order for the whole quantity. Both paths use the panel's buildOrder
 * and the trading context reached through its windowManager. Afterwards an order-table refresh is
 * posted to the event thread, and the panel's sendingOrder flag is cleared.
 */
package brarizo.trading.ui.speedorder;

import brarizo.feed.core.Utils;
import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Stock;

import java.util.Vector;

class SendOrderThread extends Thread {

    final SpeedOrderPanel owner;

    final Double totalValue;
    final String accountCode;
    final String stockCode;
    final String boardCode;
    final String sideCode;
    final String priceType;
    final Double price;
    final Stock stock;

    SendOrderThread(SpeedOrderPanel owner, Double totalValue, String accountCode, String stockCode, String boardCode, String sideCode, String priceType, Double price, Stock stock) {
      super();
      this.owner = owner;
      this.totalValue = totalValue;
      this.accountCode = accountCode;
      this.stockCode = stockCode;
      this.boardCode = boardCode;
      this.sideCode = sideCode;
      this.priceType = priceType;
      this.price = price;
      this.stock = stock;
    }

    @Override
    public void run() {
      Order orderItem = null;
      double maxsplit = totalValue;
      double splitlot = 0;
      try {
        // The test is strictly greater, so a quantity equal to the maximum still goes as one
        // order.
        if (totalValue > TradingSetting.defaultMaxQuantity) {

          Vector<Order> orderList = new Vector();
          boolean done = false;
          int itemCount = 0;
          
          Account account = (Account) ((BrariZoContext) owner.windowManager).getTradingContext()
              .getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{owner.getAccountId(accountCode)});
          
          // lot of each split order; the last one takes the remainder
          double lotSize = TradingSetting.defaultMaxQuantity;
          // Each pass adds one full lot until the running total reaches the quantity.
          while (!done) {
            splitlot += TradingSetting.defaultMaxQuantity;
            if (splitlot >= totalValue) {
              // The pass that reaches the total shrinks the last lot to what remains. With a
              // maximum of 500 and a total of 1200, the lots are 500, 500 and 500-(1500-1200)=200.
              // A total of 1000 ends with a full 500.
              splitlot = TradingSetting.defaultMaxQuantity - (splitlot - totalValue);
              lotSize = splitlot;
              done = true;
            }
            // Sequence numbers start at 1 and rise by one for each split order.
            orderItem = owner.buildOrder(lotSize, itemCount + 1, 98, accountCode, stockCode, boardCode, sideCode, priceType, price, "");
            orderList.addElement(orderItem);
            itemCount += 1;
          }
          owner.log.info("send otomatic split order " + TradingSetting.defaultMaxQuantity + " " + itemCount);
          ((BrariZoContext) owner.windowManager).getTradingContext().sendOrders(orderList,stock.isStockAkselerasi());
        } else {
          orderItem = owner.buildOrder(totalValue, 1, 98, accountCode, stockCode, boardCode, sideCode, priceType, price, "");
          ((BrariZoContext) owner.windowManager).getTradingContext().sendOrder(orderItem,stock.isStockAkselerasi());
        }
        // Posted only when sending raises no exception.
        javax.swing.SwingUtilities.invokeLater(new RefreshOrderRunnable(this));
      } catch (Exception e) {
        e.printStackTrace();
        owner.log.error(Utils.stackTraceToString(e));
      }
      // Cleared whether sending succeeded or failed.
      owner.sendingOrder = false;

    }

  }
