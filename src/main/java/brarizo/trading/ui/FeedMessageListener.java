/*
 * Feed subscriber for the simple order form that passes trade summary records to the owner's quote
 * display. Records of any other type fail the instanceof check and are dropped. Batch and
 * key-value callbacks are accepted and do nothing.
 */
package brarizo.trading.ui;

import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.TradeSummaryRecord;

import java.util.Vector;

class FeedMessageListener implements FeedUpdateListener {
    final UIEntryOrderSimple owner;

    FeedMessageListener(UIEntryOrderSimple uIEntryOrderSimple) {
        this.owner = uIEntryOrderSimple;
    }

    @Override // brarizo.feed.core.FeedUpdateListener
    public void onUpdate(FeedRecord feedRecord) {
        if (feedRecord instanceof TradeSummaryRecord) {
            this.owner.updateQuoteDisplay((TradeSummaryRecord) feedRecord);
        }
    }

    @Override // brarizo.feed.core.FeedUpdateListener
    public void onBatch(Vector vector) {
    }

    @Override // brarizo.feed.core.FeedUpdateListener
    public void onKeyValue(String key, String code) {
    }
}
