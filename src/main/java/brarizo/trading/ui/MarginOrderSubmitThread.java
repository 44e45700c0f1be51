/*
 * Runs as its own thread and sends the margin form's order, either as one order or split into
 * several. It first copies every input into locals, optionally clears the form, and then picks a
 * mode: split by order count, split by lot size, or a single order. A split batch shares one
 * withdraw id derived from the client's account and goes out in a single sendOrders call, followed
 * by a data-change event on the order store. A single order goes out through sendOrder with an
 * empty id. At the end the form is cleared again when asked.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;

import java.util.Vector;

class MarginOrderSubmitThread extends Thread
{
    /**
     * When true, the form is cleared before the orders are built and again after they are sent.
     */
    final boolean clearAfter;
    final UIEntryOrderMargin owner;

    MarginOrderSubmitThread(final UIEntryOrderMargin owner, final boolean clearAfter) {
        this.owner = owner;
        this.clearAfter = clearAfter;
    }

    @Override
    public void run() {
        // Every input is read before any clearing below, so resetting the form cannot change what
        // gets sent.
        final double lots = (double)this.owner.lotField.getValue();
        final double splitCount = (double)this.owner.splitValue.getValue();
        final String clientId = this.owner.clientInput.getEnteredText();
        final String stockCode = this.owner.stockInput.getEnteredText();
        final String expire = this.owner.expireInput.getEnteredText();
        final String text = this.owner.timeField.getText();
        final String board = this.owner.boardInput.getEnteredText();
        final int sendingIndex = this.owner.sendingInput.getSelectedIndex();
        final String entryType = new String(this.owner.entryType);
        final String invType = this.owner.invTypeInput.getEnteredText();
        final Double price = (Double)this.owner.priceInput.getValue();
        double remaining = lots;
        double total = 0.0;
        this.owner.splitByOrder.isSelected();
        if (this.clearAfter) {
            this.owner.clientInput.getEditorField().setText("");
            this.owner.clientName.setText("");
            this.owner.resetForm();
        }
        // The count split needs more than one part and the split-by-order box. Otherwise the
        // split-by-lot box is checked, and when neither applies a single order is sent.
        if (splitCount > 1.0 && this.owner.splitByOrder.isSelected()) {
            new Vector((int)splitCount);
            final Vector orders = new Vector((int)splitCount);
            // Part sizes come from the form's splitLots, which is asked for random sizes when the
            // random box is checked. The loop below still caps each part at what remains.
            final int[] splitLots = this.owner.splitLots((int)lots, (int)splitCount, this.owner.randomCheck.isSelected());
            // One withdraw id, taken from the trading id of the client's account row, tags every
            // order in this batch.
            final String nextWithdrawId = OrderIDGenerator.nextWithdrawId(((Account)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { this.owner.getAccountId(clientId) })).getTradingId());
            final MappingRow row = new MappingRow();
            row.setCode(nextWithdrawId);
            new Vector().add(MappingTableSupport.createRows(row));
            // Example with 10 lots, 3 parts and part sizes 3, 3, 3: the first two orders take 3
            // each and leave 4, and the third takes 3 plus the remaining 1. The loop ends early
            // once nothing remains.
            for (int i = 0; i < splitCount && remaining > 0.0; ++i) {
                double lot;
                // A part larger than what remains is cut to the remainder; for example, a part of
                // 5 with 2 left gives 2.
                if (remaining >= splitLots[i]) {
                    lot = splitLots[i];
                }
                else {
                    lot = remaining;
                }
                remaining -= lot;
                // the last order takes whatever is still left
                if (i + 1 == splitCount && remaining > 0.0) {
                    lot += remaining;
                }
                // Each order carries its 1-based position and the part count.
                orders.addElement(this.owner.createOrder(lot, i + 1, splitCount, clientId, stockCode, expire, board, text, sendingIndex, entryType, invType, price, nextWithdrawId));
            }
            ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrders(orders, false);
            ((BrariZoContext)this.owner.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
        }
        else if (this.owner.splitByLot.isSelected()) {
            // Split by lot sends orders of lotSize until the lots are covered. A lotSize of zero
            // or less, or not below the lots, sends one order.
            double lotSize = (double)this.owner.splitLot.getValue();
            if (lotSize > 0.0 && lotSize < lots) {
                // Example with 10 lots and a size of 4: ceil(2.5) gives 3 orders, and the loop
                // below sizes them 4, 4 and 10 - (12 - 4) = 2.
                final double orderCount = Math.ceil(lots / lotSize);
                new Vector((int)splitCount);
                // The size passed here is only an initial capacity; the vector grows to the real
                // order count.
                final Vector orders = new Vector((int)splitCount);
                int index = 0;
                boolean done = false;
                final String nextWithdrawId2 = OrderIDGenerator.nextWithdrawId(((Account)((BrariZoContext)this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { this.owner.getAccountId(clientId) })).getTradingId());
                final MappingRow row2 = new MappingRow();
                row2.setCode(nextWithdrawId2);
                new Vector().add(MappingTableSupport.createRows(row2));
                while (!done) {
                    total = lotSize + total;
                    // the last order only gets what is left of the total
                    if (total >= lots) {
                        lotSize = lots - (total - lotSize);
                        done = true;
                    }
                    orders.addElement(this.owner.createOrder(lotSize, index + 1, orderCount, clientId, stockCode, expire, board, text, sendingIndex, entryType, invType, price, nextWithdrawId2));
                    ++index;
                }
                ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrders(orders, false);
                ((BrariZoContext)this.owner.windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
            }
            else {
                // Position 1 of 1, with no withdraw id.
                final Order order = this.owner.createOrder(lots, 1.0, 1.0, clientId, stockCode, expire, board, text, sendingIndex, entryType, invType, price, "");
                ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrder(order, false);
            }
        }
        else {
            // Position 1 of 1, with no withdraw id, used when neither split box is selected.
            final Order order = this.owner.createOrder(lots, 1.0, 1.0, clientId, stockCode, expire, board, text, sendingIndex, entryType, invType, price, "");
            ((BrariZoContext)this.owner.windowManager).getTradingContext().sendOrder(order, false);
        }
        // The clear checkbox asks for the same clearing as clearAfter, done here after sending.
        if (this.clearAfter || this.owner.clearCheck.isSelected()) {
            this.owner.resetForm();
            this.owner.clientInput.getEditorField().setText("");
            this.owner.clientName.setText("");
        }
    }
}
