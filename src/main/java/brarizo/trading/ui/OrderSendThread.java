/*
 * Background thread that turns one order entry into one or more orders and sends them through the
 * trading context. Inputs are copied into final fields at construction, so clearing the form at
 * the start of run cannot alter what is sent. run picks one path: split by piece count using the
 * owner's splitLots, split by fixed lot size, automatic split into
 * TradingSetting.defaultMaxQuantity pieces, or a single order. Pieces are built by buildOrder with
 * a 1-based sequence and a total, sent whole or in batches, and the order table is told its data
 * changed.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.Vector;

class OrderSendThread extends Thread {
   final UIEntryOrderWithDelayed owner;
   final double quantity;
   /**
    * When true the form is cleared before sending and reset afterwards.
    */
   final boolean clearAfterSend;
   /**
    * Requested number of pieces for split-by-order; also passed as the total to buildOrder in the
    * automatic max-quantity split.
    */
   final double splitCount;
   final String stockCode;
   final String orderKind;
   final String exchange;
   final String board;
   final String settlement;
   final int durationType;
   final String comment;
   final String reference;
   final Double limitPrice;
   /**
    * Zero or negative sends each order list in one sendOrders call; a positive value goes to
    * sendOrdersInBatch as the batch size.
    */
   final Integer batchSize;

   OrderSendThread(UIEntryOrderWithDelayed owner, double quantity, boolean clearAfterSend, double splitCount, String stockCode, String orderKind, String exchange, String board, String settlement, int durationType, String comment, String reference, Double limitPrice, Integer batchSize) {
      this.owner = owner;
      this.quantity = quantity;
      this.clearAfterSend = clearAfterSend;
      this.splitCount = splitCount;
      this.stockCode = stockCode;
      this.orderKind = orderKind;
      this.exchange = exchange;
      this.board = board;
      this.settlement = settlement;
      this.durationType = durationType;
      this.comment = comment;
      this.reference = reference;
      this.limitPrice = limitPrice;
      this.batchSize = batchSize;
   }

   public void run() {
      // remaining drives the split-by-order loop; sent is the running total of the two fixed-size
      // loops.
      double remaining = this.quantity;
      double sent = 0.0D;
      if (this.clearAfterSend) {
         this.owner.clientField.getEditorField().setText("");
         this.owner.clientNameField.setText("");
         this.owner.clearForm();
      }

      try {
         // Split by order needs more than one piece and the split-by-order radio; otherwise the
         // later branches decide.
         if (this.splitCount > 1.0D && this.owner.splitByOrderRadio.isSelected()) {
            Vector orders = new Vector((int)this.splitCount);
            // Quantity and count are truncated to int here; the returned array gives the planned
            // size of each piece.
            int[] lots = this.owner.splitLots((int)this.quantity, (int)this.splitCount, this.owner.randomCheckBox.isSelected());
            // One group ID, derived from the trading ID of the account that getAccountId picks for
            // this stock, ties all pieces together.
            String groupId = OrderIDGenerator.nextWithdrawId(((Account)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{this.owner.getAccountId(this.stockCode)})).getTradingId());
            MappingRow row = new MappingRow();
            row.setCode(groupId);
            new Vector().add(MappingTableSupport.createRows(row));

            // The loop stops early once remaining reaches zero, so it can build fewer than
            // splitCount orders.
            for(int index = 0; (double)index < this.splitCount && remaining > 0.0D; ++index) {
               double lot = remaining >= (double)lots[index] ? (double)lots[index] : remaining;
               remaining -= lot;
               // Whatever is left at the last piece is folded into it: quantity 1000 with lots
               // 300, 300, 300 gives orders of 300, 300 and 400.
               if ((double)(index + 1) == this.splitCount && remaining > 0.0D) {
                  lot += remaining;
               }

               orders.addElement(this.owner.buildOrder(lot, (double)(index + 1), this.splitCount, this.stockCode, this.orderKind, this.exchange, this.board, this.settlement, this.durationType, this.comment, this.reference, this.limitPrice, groupId));
            }

            if (this.batchSize <= 0) {
               ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrders(orders, false);
            } else {
               ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrdersInBatch(orders, this.batchSize, false);
            }

            ((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
         } else if (this.owner.splitByLotRadio.isSelected()) {
            // Split by lot size applies only when the lot size is positive and below quantity.
            // Otherwise one unsplit order is sent.
            double lotSize = (Double)this.owner.splitLotField.getValue();
            if (lotSize > 0.0D && lotSize < this.quantity) {
               // Piece count passed as the total to every buildOrder; for quantity 1000 and lot
               // size 300 it is ceil(3.33) = 4.
               final double orderCount = Math.ceil(this.quantity / lotSize);
               new Vector((int)this.splitCount);
               Vector orders = new Vector((int)this.splitCount);
               int count = 0;
               boolean done = false;
               String groupId = OrderIDGenerator.nextWithdrawId(((Account)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{this.owner.getAccountId(this.stockCode)})).getTradingId());
               MappingRow row = new MappingRow();
               row.setCode(groupId);
               new Vector().add(MappingTableSupport.createRows(row));

               while(!done) {
                  sent = lotSize + sent;
                  // Once the running total reaches quantity, the last piece shrinks to what is
                  // left: 1000 with lot 300 gives 300, 300, 300 and 100.
                  if (sent >= this.quantity) {
                     lotSize = this.quantity - (sent - lotSize);
                     done = true;
                  }

                  orders.addElement(this.owner.buildOrder(lotSize, (double)(count + 1), orderCount, this.stockCode, this.orderKind, this.exchange, this.board, this.settlement, this.durationType, this.comment, this.reference, this.limitPrice, groupId));
                  ++count;
               }

               if (this.batchSize <= 0) {
                  ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrders(orders, false);
               } else {
                  ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrdersInBatch(orders, this.batchSize, false);
               }

               ((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
            } else {
               Order order = this.owner.buildOrder(this.quantity, 1.0D, 1.0D, this.stockCode, this.orderKind, this.exchange, this.board, this.settlement, this.durationType, this.comment, this.reference, this.limitPrice, "");
               ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrder(order, false);
            }
         } else if (this.quantity > (double)TradingSetting.defaultMaxQuantity.intValue()) {
            // Quantity above TradingSetting.defaultMaxQuantity is split automatically into pieces
            // of that size, without a group ID.
            new Vector((int)this.splitCount);
            Vector orders = new Vector((int)this.splitCount);
            int count = 0;
            boolean done = false;
            Account account = (Account)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{this.owner.getAccountId(this.stockCode)});
            double lot = (double)TradingSetting.defaultMaxQuantity.intValue();

            while(!done) {
               sent += (double)TradingSetting.defaultMaxQuantity.intValue();
               // On overshoot sent is rewritten to the final remainder: with a maximum of 500,
               // quantity 1200 gives 500, 500 and 200, while an exact multiple such as 1000 gives
               // two full pieces.
               if (sent >= this.quantity) {
                  sent = (double)TradingSetting.defaultMaxQuantity.intValue() - (sent - this.quantity);
                  lot = sent;
                  done = true;
               }

               orders.addElement(this.owner.buildOrder(lot, (double)(count + 1), this.splitCount, this.stockCode, this.orderKind, this.exchange, this.board, this.settlement, this.durationType, this.comment, this.reference, this.limitPrice, ""));
               ++count;
            }

            this.owner.logger.info("send otomatic split order " + TradingSetting.defaultMaxQuantity + " " + count);
            if (this.batchSize <= 0) {
               ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrders(orders, false);
            } else {
               ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrdersInBatch(orders, this.batchSize, false);
            }

            ((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ORDER_KEY).fireDataChanged();
         } else {
            // Default path: one unsplit order, sequence 1 of 1, with an empty group ID.
            Order order = this.owner.buildOrder(this.quantity, 1.0D, 1.0D, this.stockCode, this.orderKind, this.exchange, this.board, this.settlement, this.durationType, this.comment, this.reference, this.limitPrice, "");
            ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrder(order, false);
         }

         // The form is also reset when the clear-data box is ticked, even if clearAfterSend is
         // false.
         if (this.clearAfterSend || this.owner.clearDataCheckBox.isSelected()) {
            this.owner.resetForm();
            this.owner.clientField.getEditorField().setText("");
            this.owner.clientNameField.setText("");
         }
      } catch (Exception ex) {
         // Failures in any path are printed and logged; nothing is rethrown, so the thread just
         // ends.
         ex.printStackTrace();
         this.owner.logger.error(TradeUtils.stackTraceToString(ex));
      }

   }
}
