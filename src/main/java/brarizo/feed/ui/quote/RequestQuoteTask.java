/*
 * Replaces the panel's feed subscription with one for the current stock, side and price, first
 * emptying the queue and resetting its paging fields.
 */
package brarizo.feed.ui.quote;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.TradeRecord2;

class RequestQuoteTask implements Runnable {
    final QuoteQueuePanel owner;

    RequestQuoteTask(QuoteQueuePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Unsubscribing the old key first keeps the panel on a single subscription.
        if(!owner.pendingOrderKey.isEmpty()) {
            ((FeedApplication)owner.windowManager).getFeedContext().unsubscribe(FeedManager.QUEUE_DEFAULT, owner.pendingOrderKey);
        }

        // The stock code is read from the STOCK row at the combo's index, so both lists must be in
        // the same order.
        owner.stockCode = ((TradeRecord2)((FeedApplication)owner.windowManager).getFeedContext().getModel(FeedConfigurator.STOCK).getRow(owner.stockCombo.getSelectedIndex())).getActiontype();

        owner.queueModel.clearRows();
        owner.queueModel.clearRows();

        owner.rowOffset = 0;
        owner.nextLimit = 0;
        owner.lastQueueTotal = 0;
        owner.sequenceCounter = 1;
        owner.queueModel.fireDataChanged();

        // The price is parsed from the field value's text form, so a null field value throws here
        // before any subscribing.
        Double d = new Double(owner.priceField.getValue().toString());

        // subscription key: stock|board|type|price
        String key = owner.stockCode + "|RG|" + owner.orderType + "|" + QuoteQueuePanel.priceFormat.format(d);

        // For stock ABCD and type 0 the key starts ABCD|RG|0|, followed by the price in the ###0
        // pattern; it is kept so hide, dispose or the next request can unsubscribe it.
        owner.pendingOrderKey = key;

        ((FeedApplication)owner.windowManager).getFeedContext().subscribe(FeedManager.QUEUE_DEFAULT, key);
    }
}
