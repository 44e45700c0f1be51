/*
 * Handles the popup's withdraw command: it checks that the application's withdraw action is
 * enabled and allowed, builds a confirmation message from the selected orders, and on confirmation
 * sends only those with status "o" to the trading context. The owner's withdrawInProgress flag
 * keeps a second trigger from running while one is in progress; it is cleared on each exit once
 * set, including the exception path. When the action is not allowed, the "ui.pin" view is shown
 * instead.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

class WithdrawAction extends AbstractAction {
   private static final long serialVersionUID = 1L;
   final AdvanceOrderListPanel owner;

   WithdrawAction(AdvanceOrderListPanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.logger.info("user selected popup");

      try {
         // A null or disabled application action ends the method before the in-progress flag is
         // touched.
         if(this.owner.withdrawAction == null || !this.owner.withdrawAction.isEnabled()) {
            return;
         }

         if(this.owner.withdrawAction != null && !((SortableAction)this.owner.withdrawAction).isAllowed()) {
            this.owner.windowManager.getViewManager().showView("ui.pin");
            return;
         }

         if(this.owner.withdrawInProgress) {
            return;
         }

         this.owner.withdrawInProgress = true;
         Vector selectedItems = this.owner.getSelectedOrders();
         this.owner.logger.info("user selected withdraw from popup menu " + selectedItems.size());
         StringBuffer message = new StringBuffer("");
         if(selectedItems.size() == 1) {
            // The single order is read from the table's selected row rather than from the
            // selection vector; a null row shows a prompt and clears the flag.
            AdvanceOrderList singleOrder = (AdvanceOrderList)this.owner.orderTable.getRowObject(this.owner.orderTable.getSelectedRow());
            if(singleOrder == null) {
               TradeUtils.showInfoDialog("Please select order to withdraw", this.owner.form);
               this.owner.withdrawInProgress = false;
               return;
            }

            this.owner.logger.info("open withdraw dialog for confirmation, orderid: " + singleOrder.getId() + " with status " + singleOrder.getStatusId());
            // Only an order with status "o" is described, so for any other status the message
            // stays empty.
            if(singleOrder.getStatusId().equals("o")) {
               message.append("are you sure want to withdraw this order?\n");
               message.append(this.owner.describeOrder(singleOrder));
            }
         } else {
            this.owner.logger.info("open withdraw dialog for confirmation, for multiple withdraw (more than 1 row) ");
            // Up to 20 orders are listed one per line, again only those with status "o"; above 20
            // only the count is shown, e.g. "(35 records)".
            if(selectedItems.size() <= 20) {
               message.append("are you sure want to withdraw these order?\n");

               for(int row = 0; row < selectedItems.size(); ++row) {
                  AdvanceOrderList order = (AdvanceOrderList)selectedItems.elementAt(row);
                  if(order.getStatusId().equals("o")) {
                     message = message.append(this.owner.describeOrder(order));
                  }
               }
            } else {
               message.append("are you sure want to withdraw all selected order (" + selectedItems.size() + " records) ?\n");
            }
         }

         int ok = 0;
         // A result of 0 means the user confirmed; any other answer skips the withdrawal.
         if(TradeUtils.showYesNoDialog(this.owner.form, "Withdraw Order", message.toString(), 1) == 0) {
            Vector printer = new Vector(selectedItems.size());

            // Orders whose status is not "o" are left out of the request even after confirmation.
            for(int row = 0; row < selectedItems.size(); ++row) {
               AdvanceOrderList order = (AdvanceOrderList)selectedItems.elementAt(row);
               if(order.getStatusId().equals("o")) {
                  printer.add(order);
               }
            }

            ((BrariZoContext)this.owner.windowManager).getTradingContext().withdrawAdvanceOrders(printer);

            try {
               int selectedRow = this.owner.orderTable.getSelectedRow();
               // When the table has exactly one row, row 0 is reselected even if nothing was
               // selected; failures here are only printed.
               if(this.owner.orderTable.getTable().getRowCount() == 1) {
                  selectedRow = 0;
               }

               if(selectedRow >= 0) {
                  this.owner.orderTable.getTable().setRowSelectionInterval(selectedRow, selectedRow);
               }
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }

         this.owner.withdrawInProgress = false;
      } catch (Exception ex) {
         ex.printStackTrace();
         TradeUtils.stackTraceToString(ex);
         this.owner.withdrawInProgress = false;
      }

   }
}
