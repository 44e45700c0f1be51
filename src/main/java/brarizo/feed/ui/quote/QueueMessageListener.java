/*
 * Applies live order-queue messages for the owner panel's selected order to its queue model.
 * Messages for another stock or price are dropped, and so is every message while nothing is
 * selected. Each remaining message is copied into a fresh record and then inserted, updated or
 * removed by order ID according to its type. After each change the queue is renumbered and every
 * row's lots-ahead total is recomputed, which also swaps in the refreshed record for the selected
 * order. Batch and key-value updates are ignored.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

class QueueMessageListener implements FeedUpdateListener {
    final OrderTrackingPanel owner;

    QueueMessageListener(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onUpdate(FeedRecord rawData) {
        OrderRecord3 me = (OrderRecord3) rawData;
        if ((this.owner.selectedOrder == null) || (!this.owner.selectedOrder.getStock().equals(me.getStock())) || (this.owner.selectedOrder.getPrice() != me.getPrice()))
            return;
        OrderRecord3 newData = new OrderRecord3();
        newData.fromVector(rawData.getData());
        String typeChar = newData.getType2();

        // types 0, 1, 4 and 5 add or update a row; 2 and 3 remove it
        if (typeChar.equals("0") || typeChar.equals("1") || typeChar.equals("4") || typeChar.equals("5")) {
            // Types 0 and 1 take the number after the current row count, so 7 rows give No 8.
            // refreshQueue then renumbers every row by position anyway.
            if ((typeChar.equals("0")) || (typeChar.equals("1"))) {
                newData.setNo(Integer.valueOf(this.owner.queueModel.getRowCount() + 1));
            } else {
                // Types 4 and 5 keep the number of the existing row with the same order ID, or get
                // 1 when no such row is found.
                OrderRecord3 tmpRec = (OrderRecord3) this.owner.queueModel.findRow(new String[]{newData.getOrderID()});
                if (tmpRec != null)
                    newData.setNo(tmpRec.getNo());
                else {
                    newData.setNo(Integer.valueOf(1));
                }
            }
            this.owner.queueModel.upsertRow(newData, false, false);
            refreshQueue();
        } else if (typeChar.equals("2") || typeChar.equals("3")) {
            // An unknown order ID gives a negative index, and the message is then ignored without
            // a refresh.
            int rowIndex = this.owner.queueModel.findRowIndex(new String[]{newData.getOrderID()});
            if (rowIndex >= 0) {
                this.owner.queueModel.removeRow(rowIndex);
                refreshQueue();
            }
        }
        // This fires even for types that are not handled, so the table repaints after every
        // message that passed the filter.
        this.owner.queueModel.fireDataChanged();
        this.owner.logger.info("newMessage:" + newData.getStock() + "#" + newData.getBoard() + ":size = " + this.owner.queueModel.getRowCount() + ":" + typeChar + ":");
    }

    @Override
    public void onBatch(Vector data) {
    }

    @Override
    public void onKeyValue(String key, String data) {
    }

    // renumbers the rows and recomputes the lots queued ahead of each order
    private void refreshQueue() {
        // Running total of the balance lots of all rows above the current one.
        int cumeQueue = 0;
        int maxLoop = this.owner.queueModel.getRowCount();
        for (int i = 0; i < maxLoop; i++) {
            OrderRecord3 data = (OrderRecord3) this.owner.queueModel.getRow(i);
            data.setNo(new Integer(i + 1));
            data.setQueueLot(Integer.valueOf(cumeQueue));
            // The row matching the selected order's stock, board, price and order ID replaces the
            // selected order, so the detail shows its new position and lots ahead.
            if ((this.owner.selectedOrder != null) &&
                    (this.owner.selectedOrder.getStock().contentEquals(data.getStock())) && (this.owner.selectedOrder.getBoard().contentEquals(data.getBoard())) &&
                    (this.owner.selectedOrder.getPrice() == data.getPrice()) &&
                    (String.valueOf(this.owner.selectedOrder.getOrderID()).equals(data.getOrderID()))) {
                this.owner.selectedOrder = data;
                this.owner.refreshDetail();
            }
            // The total is added after the row's own value is set, so row 1 gets 0. For example,
            // balances 5, 3 and 2 give lots ahead of 0, 5 and 8.
            cumeQueue += new Double(data.getBalanceLot().doubleValue()).intValue();
        }
        this.owner.queueModel.fireDataChanged();
    }
}
