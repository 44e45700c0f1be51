/*
 * Keeps the queue table in step with live order messages for the panel's stock and price. Each
 * feed record becomes an OrderRecord3, and records for another stock or price are dropped. Types
 * "0", "1", "4" and "5" add or replace the row keyed by order ID, and types "2" and "3" remove it.
 * After either change, renumberQueue rewrites each row's number and queue position.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord3;

import java.util.Vector;

class FeedMessageListener implements FeedUpdateListener {
    final QuoteQueuePanel feedMessageHandler;

    FeedMessageListener(QuoteQueuePanel feedMessageHandler) {
        this.feedMessageHandler = feedMessageHandler;
    }

    @Override
    public void onUpdate(FeedRecord record) {
        OrderRecord3 r = new OrderRecord3();
        r.fromVector(record.getData());
        if (r.getStock().contentEquals(feedMessageHandler.stockCode) &&
            r.getPrice().equals(getPriceValue())) {
            String actionType = r.getType2();
            if (actionType.equals("0") ||
                actionType.equals("1") ||
                actionType.equals("4") ||
                actionType.equals("5")) {
                // For types "4" and "5" the row keeps the number it already had, or takes 1 when
                // the order is not yet listed; renumberQueue then corrects it.
                if (!actionType.equals("0") && !actionType.equals("1")) {
                    OrderRecord3 rPrev = (OrderRecord3) feedMessageHandler.queueModel.findRow(new String[]{r.getOrderID()});
                    if (rPrev != null) {
                        r.setNo(rPrev.getNo());
                    } else {
                        r.setNo(new Integer(1));
                    }
                }
                feedMessageHandler.queueModel.upsertRow(r, false, false);
                renumberQueue();
            } else if (actionType.equals("2") || actionType.equals("3")) {
                int pos = feedMessageHandler.queueModel.findRowIndex(new String[]{r.getOrderID()});
                if (pos >= 0) {
                    feedMessageHandler.queueModel.removeRow(pos);
                    renumberQueue();
                }
            }
            feedMessageHandler.queueModel.fireDataChanged();
            feedMessageHandler.logger.info("newMessage:" + r.getStock() + "#" + r.getBoard() + ":size = " + feedMessageHandler.queueModel.init() + ":" + actionType + ":");
        }
    }

    /**
     * Returns the price field value as a Double, keeping 0.0 if the cast throws.
     */
    private Object getPriceValue() {
        Object result = 0.0;
        try {
            result = (Double) feedMessageHandler.priceField.getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Batches are ignored; only single updates change the queue.
     */
    @Override
    public void onBatch(Vector vec) {
    }

    /**
     * Numbers rows from 1 and sets each row's queue lot to the sum of balance lots ahead of it;
     * for lots 200, 300 and 100 the queue lots become 0, 200 and 500.
     */
    private void renumberQueue() {
        int i, count = feedMessageHandler.queueModel.init();
        int startOffset = 0;
        for (i = 0; i < count; i++) {
            OrderRecord3 r = (OrderRecord3) feedMessageHandler.queueModel.getRow(i);
            r.setNo(new Integer(i + 1));
            r.setQueueLot(startOffset);

            feedMessageHandler.queueModel.upsertRow(r, false, false);

            startOffset += ((Double) r.getBalanceLot()).intValue();
        }
        feedMessageHandler.queueModel.fireDataChanged();
    }

    @Override
    public void onKeyValue(String key, String value) {
    }
}
